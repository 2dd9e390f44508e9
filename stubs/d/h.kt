// Stand-in for AndroidX ComponentActivity (obfuscated d.h): activity results, back dispatcher, lifecycle scope.
package d

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import g.g_2

open class h : Activity() {

    private val results = mutableListOf<(Int, Intent?) -> Unit>()
    private val backDispatcher = BackDispatcher()

    /** Cancelled when the activity is destroyed. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Codes count up from FIRST_REQUEST_CODE in registration order, while AndroidX's registry
     * picks them at random.
     */
    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): g_2 {
        results += { resultCode, data -> callback.a(contract.parseResult(resultCode, data)) }
        return g_2(this, FIRST_REQUEST_CODE + results.size - 1, contract)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val index = requestCode - FIRST_REQUEST_CODE
        if (index in results.indices) results[index](resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }

    fun i(): BackDispatcher = backDispatcher

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!backDispatcher.dispatch()) super.onBackPressed()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Back callbacks, the latest added first. */
    class BackDispatcher {
        private val callbacks = ArrayDeque<Runnable>()

        /**
         * The owner is ignored and callbacks stay for good, while AndroidX removes each one when
         * its owner is destroyed.
         */
        fun a(callback: Runnable, owner: Activity) {
            callbacks.addFirst(callback)
        }

        fun dispatch(): Boolean {
            val callback = callbacks.firstOrNull() ?: return false
            callback.run()
            return true
        }
    }

    companion object {
        const val FIRST_REQUEST_CODE = 0x10000
    }
}
