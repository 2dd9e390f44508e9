// Stand-in for Stripe's PaymentConfiguration (obfuscated X4.v_2), with the process-wide instance l_2.
package X4

data class v_2(@JvmField val j: String, @JvmField val k: String?) {
    companion object {
        @JvmField
        var l_2: v_2? = null
    }
}
