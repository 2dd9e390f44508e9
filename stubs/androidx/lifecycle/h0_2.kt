// Stand-in for an obfuscated AndroidX Lifecycle SavedStateHandle (h0_2) read from view-model extras.
package androidx.lifecycle

import viewmodel.Extras

class h0_2 private constructor(private val extras: Extras) {
    fun a(key: String): Any? = extras.get(key)

    companion object {
        fun b(extras: Extras) = h0_2(extras)
    }
}
