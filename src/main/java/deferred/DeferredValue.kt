package deferred

/** A value worked out only when first asked for. */
interface DeferredValue {
    fun get(): Any?
}
