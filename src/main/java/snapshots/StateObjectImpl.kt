package snapshots

open class StateObjectImpl {
    /** The reader kinds that have read this object, one bit each. */
    var readerKind = 0
        private set

    fun recordReadIn(reader: Int) {
        readerKind = readerKind or reader
    }
}
