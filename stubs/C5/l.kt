// Stand-in for the Stripe Google Pay launcher's activity-result callback (obfuscated C5.l): hands the result on.
package C5

import androidx.activity.result.ActivityResultCallback
import c2.j_2
import com.stripe.android.googlepaylauncher.GooglePayLauncherContract

class l(val kind: Int, private val callback: j_2) : ActivityResultCallback<GooglePayLauncherContract.Result> {
    override fun a(result: GooglePayLauncherContract.Result) {
        callback.c(result)
    }
}
