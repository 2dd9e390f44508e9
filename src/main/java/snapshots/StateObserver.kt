package snapshots

class StateObserver {
    val lock = Any()
    /** The map of the observation in progress; null when none is. */
    var currentMap: ObservedScopeMap? = null
}
