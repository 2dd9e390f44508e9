// Stand-in for AndroidX WebKit's WebSettingsCompat adapter (obfuscated E3.u_2).
package E3

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface

open class u_2(val kind: Int, private val settings: WebSettingsBoundaryInterface?) {
    /** Turns the Payment Request API on; a no-op without converted settings. */
    fun w() {
        settings?.setPaymentRequestEnabled(true)
    }
}
