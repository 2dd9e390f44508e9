/*
 * Hands each download the WebView starts to MainActivity.openExternally as a parsed Uri. User
 * agent, disposition, MIME type and length are ignored.
 */
package app.ui

import android.net.Uri
import android.webkit.DownloadListener
import co.ixtatia.app.MainActivity

class DownloadStartListener(private val activity: MainActivity) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        activity.openExternally(Uri.parse(url))
    }
}
