/*
 * Checks how ConsumedInsetsNode passes consumed insets down a layout tree: each test node adds its
 * own number to its parent's sum, so the expected lists are running totals down the chain. Covers
 * attach, update, unchanged propagation, detach, reset and a delegating node in the middle.
 */
package app.insets

import nodes.DelegatingNode
import nodes.LayoutNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ConsumedInsetsNodeTest {
    class Sum(val v: Int) : ConsumedInsets()

    class P(private val n: Int) : ConsumedInsetsNode() {
        var updates = 0
        override fun propagateConsumedInsetsFrom(parent: ConsumedInsets) = Sum(v(parent) + n)
        override fun updateConsumedInsets() { updates++; super.updateConsumedInsets() }
    }

    private val p = listOf(P(10), P(1), P(100))
    private val root = LayoutNode().add(p[0])
    private val child = LayoutNode(root).add(p[1])
    private fun consumed() = p.map { v(it.consumedInsets) }

    @Test
    fun onAttachTakesNearestAncestorInsets() {
        root.attach()
        assertEquals(10, v(p[1].parentInsets))
        // p[2] is not in this test's tree, so it reads as 0.
        assertEquals(listOf(10, 11, 0), consumed())
    }

    @Test
    fun updatePushesInsetsDownAndDetachHandsOnParentInsets() {
        LayoutNode(LayoutNode(child)).add(p[2])
        root.attach()
        p[0].parentInsets = Sum(5)
        p[0].updateConsumedInsets()
        // 5 + 10 = 15, then + 1 = 16, then + 100 = 116.
        assertEquals(listOf(15, 16, 116), consumed())
        p[0].propagateConsumedInsets() // unchanged: p[1] and below skipped
        // Still two updates per node after the rerun, since no node's insets changed.
        assertEquals(listOf(2, 2, 2), p.map { it.updates })
        p[1].onDetach()
        // Detaching p[1] makes its consumed insets its parent's 15 and passes that down, so p[2]
        // gets 15 + 100.
        assertEquals(listOf(15, 15, 115), consumed())
        p[1].onReset()
        assertEquals(ConsumedInsetsDefaults.Empty, p[1].parentInsets)
        val e = assertThrows(IllegalStateException::class.java) { P(1).propagateConsumedInsets() }
        assertEquals("visitSubtreeIf called on an unattached node", e.message)
    }

    @Test
    fun delegateProviderTakesAndPassesOnInsets() {
        val d = listOf(P(4), P(30), P(200))
        val top = LayoutNode().add(d[0])
        LayoutNode(LayoutNode(top).add(DelegatingNode().apply { delegate = d[1] })).add(d[2])
        top.attach()
        assertEquals(listOf(4, 34, 234), d.map { v(it.consumedInsets) })
        d[0].parentInsets = Sum(50)
        d[0].updateConsumedInsets()
        assertEquals(listOf(54, 84, 284), d.map { v(it.consumedInsets) })
    }

    companion object {
        fun v(c: ConsumedInsets) = (c as? Sum)?.v ?: 0
    }
}
