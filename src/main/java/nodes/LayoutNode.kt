package nodes

import modifier.Node

/** A layout in the tree: its own chain of [nodes] (head to tail) and its child layouts. */
class LayoutNode(val parent: LayoutNode? = null) {
    val children = ArrayList<LayoutNode>()
    val nodes = ArrayList<Node>()

    init {
        parent?.children?.add(this)
    }

    /** Appends [node] to the chain. */
    fun add(node: Node): LayoutNode {
        nodes.lastOrNull()?.let { tail ->
            tail.child = node
            node.parent = tail
        }
        nodes.add(node)
        node.layoutNode = this
        return this
    }

    /** Marks the chain attached, runs its onAttach head to tail, then attaches the child layouts. */
    fun attach() {
        nodes.forEach { it.isAttached = true }
        nodes.forEach { it.onAttach() }
        children.forEach { it.attach() }
    }
}
