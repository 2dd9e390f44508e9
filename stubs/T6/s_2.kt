// Stand-in for a Kotlin standard library text helper under its obfuscated name (T6.s_2.P = startsWith).
package T6

object s_2 {
    @JvmStatic
    fun P(text: String, prefix: String): Boolean = text.startsWith(prefix)
}
