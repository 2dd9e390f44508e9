// Stand-in for the WebView support library's converter boundary interface.
package org.chromium.support_lib_boundary

import android.webkit.WebSettings
import java.lang.reflect.InvocationHandler

interface WebkitToCompatConverterBoundaryInterface {
    fun convertSettings(settings: WebSettings): InvocationHandler
}
