package androidx.fragment.app

import co.ixtatia.app.MainActivity

/** A back callback; kind 3 walks MainActivity's WebView history back, and finishes the activity at its start. */
class J_2(private val kind: Int, private val target: Any?) : Runnable {

    override fun run() {
        if (kind == 3) {
            val activity = target as MainActivity
            if (activity.webView.canGoBack()) activity.webView.goBack() else activity.finish()
        }
    }
}
