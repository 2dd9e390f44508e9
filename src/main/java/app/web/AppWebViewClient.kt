package app.web

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.ixtatia.app.MainActivity

/**
 * The main WebView's client (kind 2): own-site links stay in the WebView, others open outside; the progress
 * bar shows while a page loads; a finished page selects its tab; a failed main-frame load shows the offline view.
 */
class AppWebViewClient(
    private val kind: Int,
    private val activity: MainActivity
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (activity.isOwnSiteUrl(request.url)) return false
        activity.openExternally(request.url)
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        activity.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        activity.swipeRefresh.isRefreshing = false
        activity.syncTabForUrl(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) activity.showOfflineState()
    }
}
