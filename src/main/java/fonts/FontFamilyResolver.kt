/*
 * Wires a default platform adapter to a request cache whose result cache keeps at most 16 entries.
 */
package fonts

import lrucache.LruCache

class FontFamilyResolver(
    val platformAdapter: PlatformAdapter = PlatformAdapter(PlatformTypefaceResolver()),
    val typefaceRequestCache: RequestCache = RequestCache(),
) {
    class RequestCache(val resultCache: LruCache = LruCache(16)) {
        val lock = Any()
    }

    class PlatformAdapter(val typefaceResolver: PlatformTypefaceResolver)
}
