package snapshot

/** Global snapshot state: observers told of every write. */
object SnapshotState {
    val lock = Any()

    /** Replaced only while holding [lock]. */
    var observers: List<(Any?) -> Any?> = emptyList()

    val noOpObserver = { _: Any? -> Unit }
}
