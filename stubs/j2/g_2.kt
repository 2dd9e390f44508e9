// Stand-in for AndroidX WebKit's no-op WebSettingsCompat (obfuscated j2.g_2), used when conversion fails.
package j2

class g_2(kind: Int, ignored: Any?) : E3.u_2(kind, null)
