// Stand-in for AndroidX Core SplashScreen (obfuscated Z4.w_2): keeps the splash while a condition holds.
package Z4

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import m1.d_2

open class w_2(private val activity: Activity) {

    /** Install: the stand-in has no splash theme to swap. */
    fun y() {}

    /** The first frame is held back (pre-draw refused) for as long as [condition] answers true. */
    fun C(condition: d_2) {
        val content = activity.findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (condition.a()) return false
                content.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }
}
