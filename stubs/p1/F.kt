// Stand-in for AndroidX Core ViewCompat (obfuscated p1.F).
package p1

import android.view.View

object F {
    @JvmStatic
    fun k(view: View, listener: r_2) {
        view.setOnApplyWindowInsetsListener { v, insets -> listener.j(v, s0(insets)).platform }
    }
}
