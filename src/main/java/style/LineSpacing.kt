package style

data class LineSpacing(val alignment: LineAlignment, val trim: TrimMode, val mode: HeightMode) {
    companion object {
        /** Values never change once built. */
        const val stable = true
    }
}
