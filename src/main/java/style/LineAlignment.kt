package style

/** Where a line sits in its height: a ratio from 0 (top) to 1 (bottom), or -1. */
data class LineAlignment(val ratio: Float) {
    companion object {
        fun validate(ratio: Float) {
            check(ratio in 0f..1f || ratio == -1f) { "Line alignment must be in 0..1 or -1, was $ratio" }
        }
    }
}
