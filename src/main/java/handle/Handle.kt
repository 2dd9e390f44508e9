package handle

/** Returned by a registration; [dispose] undoes it. */
interface Handle {
    fun dispose()
}
