/*
 * Tests ReceiverBinding through TestBinding, a subclass that exposes each of its constructors,
 * counts onStart calls and builds its intent filter from a changeable list of actions. The tests
 * check what each constructor keeps (text, payload, slot), the checks in setIndexPair, caching
 * when menu items are wrapped, receiver registration that tolerates repeated calls, and the
 * clamping in progressFraction.
 */
package binding

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import compat.CompatMenuItem
import host.ReceiverHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import paging.Tracker

class CompatItem : RoboMenuItem(), CompatMenuItem

class TestBinding : ReceiverBinding {
    constructor(text: String?) : super(text, Bundle())
    constructor(count: Int) : super(count)
    constructor() : super()
    constructor(host: ReceiverHost) : super(host)
    constructor(context: Context) : super(context)
    constructor(roles: Set<*>) : super(roles)
    /**
     * Read when registerReceiver builds the filter. A test clears it first to show that a filter
     * with no actions registers nothing.
     */
    var actions = listOf(Intent.ACTION_TIMEZONE_CHANGED)
    var starts = 0
    /**
     * A broadcast that matches the filter ends in onStart, so starts counts delivered broadcasts.
     */
    override fun onStart() { starts++ }
    override fun createIntentFilter() = IntentFilter().apply { actions.forEach(::addAction) }
    override fun getItemCount() = 0
    override fun getSegmentBounds(i: Int) = null
    override fun getSegmentOffset(i: Int) = null
    override fun bindListener(tracker: Tracker) {}
    override fun onResume() {}; override fun onStop() {}; override fun onPause() {}
    override fun onAttach() {}; override fun onDetach() {}
}

@RunWith(RobolectricTestRunner::class)
class ReceiverBindingTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun textPagesAndIndexPair() {
        assertEquals("hello", TestBinding("hello").text)
        // A null text leaves the text property unset, so reading it throws instead of returning
        // null.
        assertThrows(UninitializedPropertyAccessException::class.java) { TestBinding(null as String?).text }
        assertEquals(3, (TestBinding(3).payload as List<*>).size)
        val b = TestBinding()
        // A valid pair, with a non-negative start below the end, is returned as an array and also
        // stored as the payload.
        assertArrayEquals(intArrayOf(2, 5), b.setIndexPair(2, 5))
        // An empty range (3, 3) or a negative start returns null and leaves the stored payload as
        // it was, which is still (2, 5) on the next line.
        assertNull(b.setIndexPair(3, 3)); assertNull(b.setIndexPair(-1, 2))
        assertArrayEquals(intArrayOf(2, 5), b.payload as IntArray)
    }

    @Test fun wrapMenuItem() {
        val b = TestBinding(ctx as Context); val item = CompatItem(); val plain = RoboMenuItem()
        val wrapper = b.wrapMenuItem(item)
        assertTrue(wrapper is menu.MenuItemWrapper)
        // Wrapping the same compat item again gives back the same wrapper. An item that is not a
        // CompatMenuItem is returned as it is.
        assertSame(wrapper, b.wrapMenuItem(item))
        assertSame(plain, b.wrapMenuItem(plain))
    }

    @Test fun receiverRegistration() {
        val b = TestBinding(ReceiverHost(ctx))
        b.registerReceiver()
        ctx.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        // Broadcasts are delivered on the main looper, so it must be idled before starts is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, b.starts)
        // A second registerReceiver adds no second receiver, and a second unregisterReceiver does
        // not throw.
        b.registerReceiver()
        assertEquals(1, shadowOf(ctx).registeredReceivers.size)
        b.unregisterReceiver(); b.unregisterReceiver()
        assertTrue(shadowOf(ctx).registeredReceivers.isEmpty())
        TestBinding(ReceiverHost(ctx)).apply { actions = emptyList(); registerReceiver() }
        assertTrue(shadowOf(ctx).registeredReceivers.isEmpty())
    }

    @Test fun rolesAndProgress() {
        val b = TestBinding(setOf("a"))
        // The roles constructor keeps a read-only set, so adding to it throws.
        assertThrows(UnsupportedOperationException::class.java) { (b.slot as MutableSet<Any>).add("b") }
        assertEquals(9, (b.payload as state.StateHolder).kind)
        // The fraction is (value - 10) / 40, clamped to 0..1: 30 gives 20/40 = 0.5, 60 gives 1.25
        // which clamps to 1, and 0 gives -0.25 which clamps to 0.
        assertEquals(0.5f, ReceiverBinding.progressFraction(30, 10, 40))
        assertEquals(1f, ReceiverBinding.progressFraction(60, 10, 40))
        assertEquals(0f, ReceiverBinding.progressFraction(0, 10, 40))
        // With a span of 0 the division is 0/0, and the NaN is passed on instead of clamped.
        assertTrue(ReceiverBinding.progressFraction(10, 10, 0).isNaN())
    }
}
