package unit

data class TextSize(val value: Float) {
    companion object {
        /** Unit types a size may be given in. */
        val types = listOf("sp", "em")
    }
}
