package nodes

import modifier.Node
import vectors.MutableVector

object NodeTraversal {
    /**
     * Calls [block] on each ancestor of [node] that is a [TraversableNode] with [key], nearest
     * first, from [node]'s place in the tree (a delegate's is its delegating node's): the nodes
     * before it in its own chain, then each parent layout's chain tail to head, each delegating
     * node with its delegates. The walk goes on only while [block] returns true.
     */
    fun traverseAncestors(node: Node, key: Any?, block: (TraversableNode) -> Any?) {
        var layout = node.node.layoutNode
        var current = node.node.parent
        while (layout != null) {
            while (current != null) {
                for (n in sequenceOf(current) + (current as? DelegatingNode)?.delegates.orEmpty()) {
                    if (n is TraversableNode && n.traverseKey() == key && block(n) != true) return
                }
                current = current.parent
            }
            layout = layout.parent
            current = layout?.nodes?.lastOrNull()
        }
    }

    /**
     * Pushes the heads of [node]'s child layouts in reverse order, so the first child is popped
     * first. A child layout without nodes stands aside for its own children.
     */
    fun addLayoutNodeChildren(stack: MutableVector<Node>, node: Node) {
        node.layoutNode?.let { addChildren(stack, it) }
    }

    private fun addChildren(stack: MutableVector<Node>, layout: LayoutNode) {
        for (child in layout.children.asReversed()) {
            val head = child.nodes.firstOrNull()
            if (head != null) stack.add(head) else addChildren(stack, child)
        }
    }

    fun pop(stack: MutableVector<Node>?): Node? = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
}
