package inject

/** Always yields the value it was built with. */
class FixedValue(@JvmField val value: Any?) : ValueProvider {
    override fun get(): Any? = value
}
