/*
 * Exposes methods to page JavaScript via @JavascriptInterface. Such calls arrive on a WebView
 * background thread, so each action is posted with runOnUiThread, while googlePayReady only reads
 * the current flag. googleSignIn and payWithGooglePay share PaymentSignInTask, distinguished by
 * taskType 0 and 1.
 */
package app.ui

import android.webkit.JavascriptInterface
import co.ixtatia.app.MainActivity

class WebBridge(private val activity: MainActivity) {

    @JavascriptInterface
    fun facebookSignIn() {
        activity.runOnUiThread(E2.e_2(19, activity))
    }

    @JavascriptInterface
    fun googlePayReady(): Boolean = activity.googlePayAvailable

    @JavascriptInterface
    fun googleSignIn(webClientId: String, nonce: String) {
        activity.runOnUiThread(
            PaymentSignInTask(activity, webClientId, nonce, 0)
        )
    }

    @JavascriptInterface
    fun payWithGooglePay(publishableKey: String, clientSecret: String) {
        activity.runOnUiThread(
            PaymentSignInTask(activity, publishableKey, clientSecret, 1)
        )
    }
}
