// Stand-in for the Stripe Google Pay launcher's ResultCallback (obfuscated c2.j_2).
package c2

import com.stripe.android.googlepaylauncher.GooglePayLauncherContract

interface j_2 {
    fun c(result: GooglePayLauncherContract.Result)
}
