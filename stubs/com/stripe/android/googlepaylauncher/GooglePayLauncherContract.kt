// Stand-in for the Stripe Google Pay launcher's activity-result contract: starts the Google Pay screen.
package com.stripe.android.googlepaylauncher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class GooglePayLauncherContract : ActivityResultContract<C5.F, GooglePayLauncherContract.Result>() {

    override fun createIntent(context: Context, input: C5.F): Intent =
        Intent().setClassName(context, "com.stripe.android.googlepaylauncher.GooglePayLauncherActivity")
            .putExtra(EXTRA_CLIENT_SECRET, input.clientSecret)

    /**
     * Unlike Stripe's contract, which reads the result from the intent, this stub picks the status
     * from the result code alone.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result = when (resultCode) {
        Activity.RESULT_OK -> Result("completed", "")
        Activity.RESULT_CANCELED -> Result("canceled", "")
        else -> Result("failed", intent?.getStringExtra(EXTRA_ERROR) ?: "")
    }

    class Result(val status: String, val message: String)

    companion object {
        const val EXTRA_CLIENT_SECRET = "client_secret"
        const val EXTRA_ERROR = "error"
    }
}
