package viewmodel

/** Values handed to a view model factory, by key. */
class Extras(private val values: Map<Any, Any?>) {
    fun get(key: Any): Any? = values[key]
}
