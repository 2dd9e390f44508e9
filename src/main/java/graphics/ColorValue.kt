package graphics

/** A colour packed as [Colors.fromInt] makes it, or [unspecified]. */
data class ColorValue(val value: Long) {
    companion object {
        /** No colour given; never a [Colors.fromInt] result, whose low 32 bits are zero. */
        const val unspecified = 16L

        /** Values never change once built. */
        const val stable = true
    }
}
