/*
 * Implements several single-method callbacks on MainActivity's behalf. a() holds until the offline
 * view shows or 4 seconds pass after creation. j applies window-inset padding. b records Google
 * Pay readiness. c forwards Google Pay results to the page's tsGooglePayResult.
 */
package app.ui

import android.os.SystemClock
import android.view.View
import c2.i_2
import c2.j_2
import co.ixtatia.app.MainActivity
import com.stripe.android.googlepaylauncher.GooglePayLauncherContract
import m1.d_2
import org.json.JSONObject
import p1.r_2
import p1.s0

class ViewInsetsHelper(private val activity: MainActivity) : d_2, r_2, i_2, j_2 {

    override fun a(): Boolean {
        // Example: created at 10,000 ms and checked at 13,500 ms gives 3,500 < 4,000, so true
        // unless offlineShown; at 14,000 ms it is false.
        return !activity.offlineShown &&
               SystemClock.elapsedRealtime() - activity.createdAtMillis < 4000L
    }

    override fun j(view: View, insets: s0): s0 {
        val bars = insets.a.g(647)
        // The view takes bars.a, bars.b and bars.c as left, top and right padding, with 0 at the
        // bottom; bars.d is added to navBar's 6 dp bottom padding instead.
        view.setPadding(bars.a, bars.b, bars.c, 0)
        activity.navBar.setPadding(
            0, activity.dpToPx(8), 0, activity.dpToPx(6) + bars.d
        )
        return insets
    }

    /** Google Pay's readiness, answered once after onCreate starts the check. */
    override fun b(isReady: Boolean) {
        activity.googlePayAvailable = isReady
    }

    /** Google Pay's payment result, sent to the page like PaymentSignInTask's failures. */
    override fun c(result: GooglePayLauncherContract.Result) {
        activity.webView.evaluateJavascript(
            "window.tsGooglePayResult && tsGooglePayResult(${JSONObject.quote(result.status)},${JSONObject.quote(result.message)})",
            null
        )
    }
}
