/*
 * Routes WebView progress and file-chooser callbacks to one of two host activities chosen by mode:
 * 0 treats host as MainActivity, and any other value treats it as
 * FinancialConnectionsSheetLiteActivity. Progress updates drive that activity's progress bar and
 * hide it at 100. File choosing is handled only in mode 0, where the pending callback is parked on
 * the activity so the chooser's result can be delivered to it later. Other modes use the
 * WebChromeClient default.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import co.ixtatia.app.MainActivity
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity

class ChromeClient(
    private val host: d.h,
    private val mode: Int
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // mode must match host's real class, or the cast in the chosen branch throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val activity = host as MainActivity
                activity.progressBar.c(newProgress, true)
                // This branch hides the bar at 100 but never sets it back to VISIBLE itself.
                if (newProgress >= 100) activity.progressBar.visibility = android.view.View.GONE
            }
            else -> {
                val sheetActivity = host as FinancialConnectionsSheetLiteActivity
                // Visibility is recomputed on every update, so a new load below 100 shows the bar
                // again.
                sheetActivity.progressBar.visibility = if (newProgress < 100) android.view.View.VISIBLE
                                 else android.view.View.GONE
                sheetActivity.progressBar.progress = newProgress
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        return when (mode) {
            0 -> {
                val activity = host as MainActivity
                // A still-pending earlier callback is answered with null, so the page's previous
                // request ends instead of waiting forever.
                activity.uploadCallback?.onReceiveValue(null)
                activity.uploadCallback = filePathCallback
                return try {
                    activity.activityLauncher.a(fileChooserParams.createIntent())
                    true
                } catch (e: ActivityNotFoundException) {
                    // With no app to handle the chooser intent, the parked callback is dropped,
                    // and false tells WebView the chooser was not shown.
                    activity.uploadCallback = null; false
                }
            }
            else -> super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
