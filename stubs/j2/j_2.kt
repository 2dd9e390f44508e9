// Stand-in for AndroidX WebKit's feature table entry (obfuscated j2.j_2); b is the payment request feature.
package j2

class j_2(private val name: String) {

    /** Whether the installed WebView supports this feature. */
    fun b(): Boolean = android.support.v4.media.session.a_2.o(name)

    companion object {
        @JvmField
        val b = j_2("PAYMENT_REQUEST")
    }
}
