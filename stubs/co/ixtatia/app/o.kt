// Stand-in for AndroidX Core's SoftwareKeyboardControllerCompat, merged into the app package as co.ixtatia.app.o.
package co.ixtatia.app

import android.view.View

class o(val view: View) {
    companion object {
        @JvmStatic
        fun l(view: View, kind: Int) = o(view)
    }
}
