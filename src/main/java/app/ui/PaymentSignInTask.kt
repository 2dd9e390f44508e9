/*
 * Carries out a web page's sign-in or payment request on the UI thread, chosen by taskType: 0
 * starts Google sign-in, and any other value starts Google Pay. Both paths first require
 * isOwnSiteUrl to accept the WebView's current URL. Sign-in launches GoogleSignInCoroutine, which
 * reports its own result. Pay validates its inputs, stores the key, and hands a request to the
 * launcher held in googlePayState. Any pay failure is sent to the page's tsGooglePayResult as a
 * JSON-quoted message.
 */
package app.ui

import C5.F
import C5.r_2
import K5.c_2
import android.content.Context
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import co.ixtatia.app.MainActivity
import g.g_2
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * clientIdOrKey and nonceOrSecret carry a web client id and nonce when taskType is 0, and a
 * publishable key and client secret otherwise.
 */
class PaymentSignInTask(
    private val activity: MainActivity,
    private val clientIdOrKey: String,
    private val nonceOrSecret: String,
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // Google sign-in
                val pageUrl = activity.webView.url
                // Uri.parse rejects null, so a WebView with no URL yet is parsed as an empty
                // string and left to isOwnSiteUrl to judge.
                val uri = Uri.parse(pageUrl ?: "")
                // Proceeds only on the own site and when clientIdOrKey is not blank.
                if (activity.isOwnSiteUrl(uri) && !clientIdOrKey.isBlank()) {
                    // lifecycleScope cancels the coroutine if the activity is destroyed before the
                    // request finishes.
                    activity.lifecycleScope.launch { GoogleSignInCoroutine(clientIdOrKey, nonceOrSecret, activity).run() }
                } else {
                    // The && guard makes the script do nothing when the page has not defined
                    // tsGoogleResult.
                    activity.webView.evaluateJavascript(
                        "window.tsGoogleResult && tsGoogleResult('failed','')", null
                    )
                }
            }
            else -> {
                // Google Pay
                val url = activity.webView.url
                val uri = Uri.parse(url ?: "")
                // Unlike sign-in, an off-site page gets no failure callback at all.
                if (!activity.isOwnSiteUrl(uri)) return
                runCatching {
                    // Example: key "pk_test_1" with a non-blank secret passes, while "sk_1" or a
                    // blank secret fails.
                    if (!clientIdOrKey.startsWith("pk_") || nonceOrSecret.isBlank()) {
                        throw IllegalArgumentException("Invalid payment data")
                    }
                    // googlePayAvailable is set by ViewInsetsHelper.b when the readiness check
                    // answers; before that, this check sees MainActivity's initial value.
                    if (!activity.googlePayAvailable) {
                        throw IllegalStateException(
                            "Google Pay n'est pas disponible sur ce téléphone (ouvrez " +
                            "Google Wallet et ajoutez une carte), ou utilisez la carte bancaire."
                        )
                    }
                    // The key is stored before the launcher checks below, so it is kept even if
                    // those checks fail.
                    activity.getSharedPreferences("ixtatia", Context.MODE_PRIVATE)
                        .edit().putString("stripe_pk", clientIdOrKey).apply()
                    c_2.f(activity.applicationContext, clientIdOrKey)
                    val launcher = activity.googlePayState
                    if (!launcher.a) {
                        throw IllegalStateException(
                            "presentForPaymentIntent() may only be called when Google Pay is available on this device."
                        )
                    }
                    // launcher.b and launcher.d are cast unchecked; a wrong runtime type throws,
                    // and runCatching reports that to the page.
                    val request = F(nonceOrSecret, launcher.b as r_2, null)
                    (launcher.d as g_2).a(request)
                }.onFailure { t ->
                    val message = t.message ?: t::class.java.simpleName
                    // quote escapes the text and wraps it in double quotes, so messages containing
                    // quotes or apostrophes, like the French one, form a valid JS string literal.
                    val js = JSONObject.quote(message)
                    activity.webView.evaluateJavascript(
                        "window.tsGooglePayResult && tsGooglePayResult('failed',$js)", null
                    )
                }
            }
        }
    }
}
