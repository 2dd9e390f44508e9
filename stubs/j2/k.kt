// Stand-in for AndroidX WebKit's provider holder (obfuscated j2.k): the WebView's support-library factory.
package j2

import android.webkit.WebView
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import java.lang.reflect.InvocationHandler

class k {
    object a {
        /** The provider's factory, or null when the WebView ships no support-library provider. */
        val factory: Any? by lazy {
            try {
                Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, WebView::class.java.classLoader)
                    .getDeclaredMethod("createWebViewProviderFactory").invoke(null)
            } catch (_: ClassNotFoundException) {
                null
            }
        }

        val k_2: Any by lazy {
            val provider = checkNotNull(factory) { "no WebView support-library provider" }
            val handler = provider.javaClass.getMethod("getWebkitToCompatConverter").invoke(provider) as InvocationHandler
            o7.a_2.k(WebkitToCompatConverterBoundaryInterface::class.java, handler)
        }
    }
}
