package challenge

import android.content.Context
import android.webkit.WebView

/** The web view the confirmation challenge page runs in. */
class ChallengeWebView(context: Context) : WebView(context)
