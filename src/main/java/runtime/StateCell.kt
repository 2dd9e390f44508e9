package runtime

class StateCell {
    var value: RecomposerState? = null
        private set

    /** Sets [new] if [expected] is null or the current value; tells whether it did. */
    fun updateState(expected: Any?, new: RecomposerState): Boolean {
        if (expected != null && expected != value) return false
        value = new
        return true
    }
}
