// Stand-in for the Stripe Google Pay readiness check (obfuscated C5.m_2). Billing stand-in: Google Pay is not
// available unless a test's own call sets [available].
package C5

import android.app.Activity

class m_2(val kind: Int, val activity: Activity, val config: r_2) {

    /** Whether Google Pay can pay on this device with [config]. */
    fun isReady(): Boolean = available

    companion object {
        @JvmField
        var available = false
    }
}
