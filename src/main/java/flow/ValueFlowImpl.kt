package flow

/** Holds one value, replaced by [update]. */
class ValueFlowImpl(initial: Any?) : ValueFlow {
    var value: Any? = initial
        private set

    fun update(newValue: Any?) {
        value = newValue
    }
}
