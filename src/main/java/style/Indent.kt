package style

data class Indent(val value: Float) {
    companion object {
        /** Values never change once built. */
        const val stable = true
    }
}
