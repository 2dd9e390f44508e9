package fonts

/** A loaded typeface; one that is not [cacheable] must be loaded again next time. */
data class TypefaceResult(val value: Any?, val cacheable: Boolean = true)
