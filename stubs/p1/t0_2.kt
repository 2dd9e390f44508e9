// Stand-in for AndroidX Core WindowInsetsControllerCompat's implementations (obfuscated p1.t0_2 … x0_2), oldest first.
package p1

import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import co.ixtatia.app.o

/** Before API 26 navigation bars have no light appearance. */
open class t0_2(val window: Window, val keyboardController: o) {
    open fun K(light: Boolean) {}
}

@Suppress("DEPRECATION")
open class u0_2(window: Window, keyboardController: o) : t0_2(window, keyboardController) {
    override fun K(light: Boolean) {
        val decor = window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
}

open class w0_2(window: Window, keyboardController: o) : u0_2(window, keyboardController) {
    override fun K(light: Boolean) {
        val flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        window.insetsController?.setSystemBarsAppearance(if (light) flag else 0, flag)
    }
}

class x0_2(window: Window, keyboardController: o) : w0_2(window, keyboardController)
