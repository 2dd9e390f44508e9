// Stand-in for an obfuscated AndroidX/Google helper class: WebView feature check, Google ID token reader.
package android.support.v4.media.session

import android.os.Bundle

object a_2 {

    /** Whether the WebView's support-library provider reports [feature]; without that provider, no feature is. */
    @JvmStatic
    fun o(feature: String): Boolean {
        val factory = j2.k.a.factory ?: return false
        val features = factory.javaClass.getMethod("getSupportedFeatures").invoke(factory) as Array<*>
        return feature in features
    }

    /** Reads a Google ID token credential out of a credential's data bundle. */
    @JvmStatic
    fun g(data: Bundle): IdTokenCredential =
        IdTokenCredential(requireNotNull(data.getString(ID_TOKEN_KEY)) { "no id token in the credential" })

    const val ID_TOKEN_KEY = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"

    class IdTokenCredential(@JvmField val c: String)
}
