/*
 * An abstract modifier node that passes consumed window insets down the node tree. On attach it
 * pulls the nearest ancestor provider's `consumedInsets` into `parentInsets` (through
 * CallbackAdapter kind 0), derives its own value with the subclass's
 * `propagateConsumedInsetsFrom`, then pushes that value to the nearest provider on each descendant
 * branch. Each provider that receives a changed value recomputes and pushes further, so a change
 * spreads one provider at a time. On detach it resets `consumedInsets` to `parentInsets` and
 * pushes again, so descendants stop seeing this node's consumption.
 */
package app.insets

import checks.Preconditions
import modifier.Node
import nodes.DelegatingNode
import nodes.NodeTraversal
import nodes.TraversableNode
import nodes.TraverseDescendantsAction
import vectors.MutableVector

abstract class ConsumedInsetsNode : Node(), TraversableNode {
    /**
     * Value received from the nearest ancestor provider; it stays Empty when there is none, and
     * onReset sets it back to Empty.
     */
    @JvmField
    var parentInsets: ConsumedInsets = ConsumedInsetsDefaults.Empty
    @JvmField
    var consumedInsets: ConsumedInsets = parentInsets

    /**
     * The same key string is matched in onAttach and in the descendant walk, so it must stay
     * identical in all three places.
     */
    final override fun traverseKey(): Any = "androidx.compose.foundation.layout.ConsumedInsetsProvider"

    override fun onAttach() {
        // The ancestor's insets must be pulled in before `updateConsumedInsets`, which derives
        // this node's value from `parentInsets`.
        CallbackAdapter(0, this).let { NodeTraversal.traverseAncestors(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", it) }
        this.updateConsumedInsets()
    }

    override fun onDetach() {
        this.consumedInsets = this.parentInsets
        this.propagateConsumedInsets()
    }

    /**
     * Only `parentInsets` is cleared here; `consumedInsets` is recomputed on the next attach.
     */
    final override fun onReset() {
        this.parentInsets = ConsumedInsetsDefaults.Empty
    }

    abstract fun propagateConsumedInsetsFrom(parent: ConsumedInsets): ConsumedInsets

    open fun updateConsumedInsets() {
        this.consumedInsets = this.propagateConsumedInsetsFrom(this.parentInsets)
        this.propagateConsumedInsets()
    }

    /**
     * Iterative depth-first walk over descendants using an explicit stack, with initial capacity
     * 16. It requires this node to be attached.
     */
    fun propagateConsumedInsets() {
        if (!this.node.isAttached) {
            Preconditions.throwIllegalStateException("visitSubtreeIf called on an unattached node")
        }
        val stack = MutableVector<Node>(arrayOfNulls<Node>(16))
        val self = this.node
        val first = self.child
        // The walk starts from the next node in this node's own chain, or from the layout node's
        // children when no such node exists.
        if (first == null) NodeTraversal.addLayoutNodeChildren(stack, self) else stack.add(first)
        outer@ while (true) {
            val size = stack.size
            if (size == 0) {
                return
            }
            val branch = stack.removeAt(size - 1)
            // 0x40000 is the kind bit of traversable nodes
            if (branch.aggregateChildKindSet and 0x40000 != 0) {
                var chainNode: Node? = branch
                while (chainNode != null && chainNode.isAttached) {
                    if (chainNode.kindSet and 0x40000 != 0) {
                        var node: Node? = chainNode
                        var sub: MutableVector<Node>? = null
                        while (node != null) {
                            if (node is TraversableNode) {
                                // A matching provider is updated only when its parent value
                                // actually changes, which stops repeated propagation of an
                                // unchanged value. Its subtree is skipped either way, because that
                                // provider propagates on its own.
                                val action = if ("androidx.compose.foundation.layout.ConsumedInsetsProvider" == node.traverseKey()) {
                                    val provider = node as ConsumedInsetsNode
                                    val insets = this.consumedInsets
                                    if (provider.parentInsets != insets) {
                                        provider.parentInsets = insets
                                        provider.updateConsumedInsets()
                                    }
                                    TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                                } else {
                                    TraverseDescendantsAction.ContinueTraversal
                                }
                                if (action == TraverseDescendantsAction.CancelTraversal) {
                                    return
                                }
                                if (action == TraverseDescendantsAction.SkipSubtreeAndContinueTraversal) {
                                    continue@outer
                                }
                            } else if (node.kindSet and 0x40000 != 0 && node is DelegatingNode) {
                                // Delegates that carry the traversable kind bit are collected; a
                                // single match is followed inline and several are queued in `sub`.
                                var child = node.delegate
                                var m = 0
                                while (child != null) {
                                    if (child.kindSet and 0x40000 != 0) {
                                        m++
                                        if (m == 1) {
                                            node = child
                                        } else {
                                            if (sub == null) {
                                                sub = MutableVector<Node>(arrayOfNulls<Node>(16))
                                            }
                                            if (node != null) {
                                                sub.add(node)
                                                node = null
                                            }
                                            sub.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (m == 1) {
                                    continue
                                }
                            }
                            // Takes the next queued delegate; when none are left the inner loop
                            // ends.
                            node = NodeTraversal.pop(sub)
                        }
                    }
                    chainNode = chainNode.child
                }
            }
            // Children are pushed only for branches that were not skipped, because
            // `continue@outer` jumps past this line.
            NodeTraversal.addLayoutNodeChildren(stack, branch)
        }
    }
}
