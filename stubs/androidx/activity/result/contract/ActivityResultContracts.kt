// Stand-in for AndroidX Activity's ActivityResultContracts.StartActivityForResult and its ActivityResult.
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent

class ActivityResultContracts {
    class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
        override fun createIntent(context: Context, input: Intent): Intent = input
        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
    }

    class ActivityResult(val resultCode: Int, val data: Intent?)
}
