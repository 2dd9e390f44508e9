package snapshots

import scatter.MutableObjectIntMap

/** Reads made in each observed scope, with the token of the observation that made them. */
class ObservedScopeMap {
    var currentScope: Any? = null
    var currentToken = 0
    var currentScopeReads: MutableObjectIntMap<Any>? = null
    val scopeToValues: MutableMap<Any, MutableObjectIntMap<Any>> = HashMap()

    fun recordRead(value: Any?, token: Int, scope: Any, reads: MutableObjectIntMap<Any>) {
        reads[value ?: return] = token
    }
}
