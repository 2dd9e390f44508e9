// Stand-in for AndroidX Activity's ActivityResultLauncher (obfuscated g.g_2): a(input) starts the contract's intent.
package g

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContract

class g_2(
    private val activity: Activity,
    private val requestCode: Int,
    private val contract: ActivityResultContract<*, *>
) {
    @Suppress("UNCHECKED_CAST")
    fun a(input: Any?) {
        val intent = (contract as ActivityResultContract<Any?, *>).createIntent(activity, input)
        activity.startActivityForResult(intent, requestCode)
    }
}
