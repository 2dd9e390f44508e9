package checks

object ProvisionChecks {
    /** Returns [value]; a provider that gave nothing throws NullPointerException. */
    fun <T> requireProvided(value: T?): T = value ?: throw NullPointerException()
}
