package nodes

import modifier.Node

/** A node that hands its work to [delegate] and the delegates chained after it. */
open class DelegatingNode : Node() {
    var delegate: Node? = null

    override val kindSet: Int
        get() {
            var kinds = super.kindSet
            var d = delegate
            while (d != null) {
                kinds = kinds or d.kindSet
                d = d.child
            }
            return kinds
        }
}
