// Stand-in for AndroidX Activity's ActivityResultLauncher (obfuscated g.g_2): a(input) starts the contract's intent.
package g

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract

class g_2<I>(
    private val activity: Activity,
    private val requestCode: Int,
    private val contract: ActivityResultContract<I, *>
) {
    fun a(input: I) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
    }
}
