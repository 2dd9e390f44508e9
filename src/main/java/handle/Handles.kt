package handle

object Handles {
    /** A handle with nothing to undo. */
    @JvmField
    val NONE: Handle = object : Handle {
        override fun dispose() {}
    }
}
