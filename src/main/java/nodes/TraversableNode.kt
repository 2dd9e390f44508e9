package nodes

/** A node found by key when walking ancestors or descendants. */
interface TraversableNode {
    fun traverseKey(): Any
}

enum class TraverseDescendantsAction { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }
