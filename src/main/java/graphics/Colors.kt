package graphics

object Colors {
    /** Packs an ARGB int into the high 32 bits of a colour value. */
    fun fromInt(argb: Int): Long = (argb.toLong() and 0xFFFFFFFF) shl 32
}
