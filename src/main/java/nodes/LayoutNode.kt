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

    /**
     * Marks the chain and its delegates attached, runs their onAttach head to tail (a delegating
     * node before its delegates), then attaches the child layouts.
     */
    fun attach() {
        val all = nodes.flatMap { n -> listOf(n) + (n as? DelegatingNode)?.delegates.orEmpty().onEach { it.node = n } }
        all.forEach { it.isAttached = true }
        all.forEach { it.onAttach() }
        children.forEach { it.attach() }
    }
}
