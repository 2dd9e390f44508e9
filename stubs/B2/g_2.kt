// Stand-in for AndroidX Core WindowCompat (obfuscated B2.g_2).
package B2

import android.view.Window

object g_2 {
    @JvmStatic
    fun U(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }
}
