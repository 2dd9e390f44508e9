// Stand-in for AndroidX Core's OnApplyWindowInsetsListener (obfuscated p1.r_2).
package p1

import android.view.View

interface r_2 {
    fun j(view: View, insets: s0): s0
}
