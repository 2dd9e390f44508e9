package state

interface StateValue {
    /** This followed by [other]; the neutral [DefaultValue.INSTANCE] leaves this as it is. */
    fun combine(other: StateValue): StateValue = if (other === DefaultValue.INSTANCE) this else other
}

/** The neutral value: combining with it changes nothing. */
enum class DefaultValue : StateValue {
    INSTANCE;

    override fun combine(other: StateValue): StateValue = other
}
