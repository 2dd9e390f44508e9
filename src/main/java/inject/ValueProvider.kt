package inject

/** Yields a value when asked. */
interface ValueProvider {
    fun get(): Any?
}
