// Stand-in for the Stripe Google Pay launcher (obfuscated C5.w_2): readiness, config, callbacks, result launcher.
package C5

import c2.i_2

class w_2 {
    @JvmField var a = false
    @JvmField var b: r_2? = null
    @JvmField var c: i_2? = null
    @JvmField var d: Any? = null
    @JvmField var e: m_2? = null

    companion object {
        /** Whether the launcher's init analytics event was sent in this process. */
        @JvmField
        var f = false
    }
}
