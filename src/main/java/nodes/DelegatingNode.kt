package nodes

import modifier.Node

/** A node that hands its work to [delegate] and the delegates chained after it. */
open class DelegatingNode : Node() {
    var delegate: Node? = null

    /** [delegate] and the delegates chained after it. */
    val delegates: Sequence<Node> get() = generateSequence(delegate) { it.child }

    override val kindSet: Int get() = delegates.fold(super.kindSet) { kinds, d -> kinds or d.kindSet }
}
