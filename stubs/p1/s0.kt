// Stand-in for AndroidX Core's WindowInsetsCompat (obfuscated p1.s0) over the platform's WindowInsets.
package p1

import android.view.WindowInsets

class s0(val platform: WindowInsets) {

    @JvmField
    val a = Impl()

    inner class Impl {
        /** The insets of the given WindowInsets.Type mask. */
        fun g(typeMask: Int): Bounds = platform.getInsets(typeMask).let { Bounds(it.left, it.top, it.right, it.bottom) }
    }

    /** Left, top, right, bottom. */
    class Bounds(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)
}
