package graphics

data class Shadow(val value: List<*>) {
    companion object {
        /** Values never change once built. */
        const val stable = true
    }
}
