// Stand-in for the WebView support library's WebSettings boundary interface.
package org.chromium.support_lib_boundary

interface WebSettingsBoundaryInterface {
    fun setPaymentRequestEnabled(enabled: Boolean)
}
