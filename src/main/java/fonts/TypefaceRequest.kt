package fonts

/** What a typeface is asked for; also the key of the result cache. */
data class TypefaceRequest(
    val fontFamily: Any?,
    val fontWeight: Int,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?,
)
