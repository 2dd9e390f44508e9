// Stand-in for AndroidX WebKit's BoundaryInterfaceReflectionUtil (obfuscated o7.a_2).
package o7

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object a_2 {
    /** Wraps a provider-side invocation handler as the given boundary interface. */
    @JvmStatic
    fun k(boundary: Class<*>, handler: InvocationHandler): Any =
        Proxy.newProxyInstance(boundary.classLoader, arrayOf(boundary), handler)
}
