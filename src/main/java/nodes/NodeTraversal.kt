package nodes

import modifier.Node
import vectors.MutableVector

object NodeTraversal {
    /**
     * Calls [block] on each ancestor of [node] that is a [TraversableNode] with [key], nearest
     * first: the nodes before it in its own chain, then each parent layout's chain tail to head.
     * The walk goes on only while [block] returns true.
     */
    fun traverseAncestors(node: Node, key: Any?, block: (TraversableNode) -> Any?) {
        var layout = node.layoutNode
        var current = node.parent
        while (layout != null) {
            while (current != null) {
                if (current is TraversableNode && current.traverseKey() == key && block(current) != true) return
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
    fun addLayoutNodeChildren(v: MutableVector<Node>, node: Node) {
        node.layoutNode?.let { addChildren(v, it) }
    }

    private fun addChildren(v: MutableVector<Node>, layout: LayoutNode) {
        for (child in layout.children.asReversed()) {
            val head = child.nodes.firstOrNull()
            if (head != null) v.add(head) else addChildren(v, child)
        }
    }

    fun pop(v: MutableVector<Node>?): Node? = if (v == null || v.size == 0) null else v.removeAt(v.size - 1)
}
