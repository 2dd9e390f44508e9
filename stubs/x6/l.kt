// Stand-in for a Kotlin standard library collections helper under its obfuscated name (x6.l.r0 = toList).
package x6

object l {
    @JvmStatic
    fun <T> r0(elements: Iterable<T>): List<T> = elements.toList()
}
