package app.web

import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import co.ixtatia.app.MainActivity

/** Hands the file chooser's result to the page's pending upload callback. */
class ResultHelper(private val activity: MainActivity) {

    fun handle(result: ActivityResultContracts.ActivityResult) {
        // A cancelled pick parses to null, which tells the page that nothing was chosen.
        activity.uploadCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        activity.uploadCallback = null
    }
}
