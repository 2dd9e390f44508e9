package googlepay

/** Handed in by the caller; makes a payments client for an environment. */
interface PaymentsClientFactory {
    fun create(env: Any?): Any?
}
