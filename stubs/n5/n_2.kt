// Stand-in for Stripe's analytics request executor (obfuscated n5.n_2): logs the request, sends nothing.
package n5

import K5.d_2
import android.util.Log

class n_2 {
    fun a(request: d_2.Request) {
        Log.d("StripeAnalytics", request.params.toString())
    }
}
