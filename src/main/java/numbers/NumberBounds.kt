package numbers

object NumberBounds {
    /** [value] limited to [min]..[max]; NaN stays NaN. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float =
        if (value < min) min else if (value > max) max else value
}
