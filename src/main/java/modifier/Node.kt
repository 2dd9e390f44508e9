package modifier

import nodes.LayoutNode
import nodes.TraversableNode

/**
 * One node of a layout node's chain: [parent] is the node before it, [child] the one after it.
 * A delegating node's delegates are chained through [child] as well.
 */
abstract class Node {
    /** This node, or for a delegate the delegating node that holds its place in the tree. */
    var node: Node = this
        internal set
    var parent: Node? = null
    var child: Node? = null
    var layoutNode: LayoutNode? = null
        internal set
    var isAttached = false
        internal set

    /** 0x40000 marks a traversable node. */
    open val kindSet: Int get() = if (this is TraversableNode) 0x40000 else 0

    /** The kinds of this node and of every node after it. */
    val aggregateChildKindSet: Int get() = kindSet or (child?.aggregateChildKindSet ?: 0)

    open fun onAttach() {}
    open fun onDetach() {}
    open fun onReset() {}
}
