// Stand-in for a Kotlin standard library text helper under its obfuscated name (T6.l.a0 = isBlank).
package T6

object l {
    @JvmStatic
    fun a0(text: CharSequence): Boolean = text.isBlank()
}
