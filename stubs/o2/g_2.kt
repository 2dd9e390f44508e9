// Stand-in for a Kotlin standard library helper under its obfuscated name (o2.g_2.h0 = setOf).
package o2

object g_2 {
    @JvmStatic
    fun <T> h0(element: T): Set<T> = setOf(element)
}
