/*
 * Holds two untyped fields, slot and payload, filled according to the constructor used: a string
 * and Bundle, a list of pages, a two-int array, a host, a context, or a read-only set with a state
 * holder. Each open helper casts these fields to one type, so it fits only the matching
 * construction: setIndexPair needs the no-argument form, wrapMenuItem the context form, and the
 * receiver methods the host form.
 */
package binding

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import collection.CompactMap
import compat.CompatMenuItem
import host.ReceiverHost
import menu.MenuItemWrapper
import numbers.NumberBounds
import paging.Page
import paging.Tracker
import receiver.ChangeReceiver
import state.StateHolder
import java.util.Collections

abstract class ReceiverBinding {
    /**
     * Throws the uninitialized-property exception while slot is null, as it is after the count,
     * no-argument and host constructors.
     */
    open val text: String
        get() = slot as String? ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")

    @JvmField
    var slot: Any? = null
    @JvmField
    var payload: Any? = null
    abstract fun getItemCount(): Int
    abstract fun getSegmentBounds(i: Int): IntArray?
    abstract fun getSegmentOffset(i: Int): IntArray?

    constructor(slot: String?, data: Bundle) {
        this.slot = slot
        this.payload = data
    }
    constructor(count: Int) {
        val pages = ArrayList<Page>()
        for (index in 0 until count) {
            pages.add(Page())
        }
        this.payload = pages
    }
    constructor() {
        this.payload = IntArray(2)
    }
    constructor(owner: ReceiverHost) {
        this.payload = owner
    }
    constructor(context: Context) {
        this.slot = context
    }
    constructor(roleSet: Set<*>) {
        this.payload = StateHolder(9)
        // The wrapper is a read-only view, so later changes to roleSet still show through it.
        this.slot = Collections.unmodifiableSet(roleSet)
    }

    companion object {
        @JvmStatic
        fun progressFraction(
            current: Int,
            min: Int,
            range: Int
        ): Float {
            // Divides (current - min) by range as a float and passes the result to clamp with
            // bounds 0 and 1; for example, current 30, min 10 and range 40 give 0.5.
            return NumberBounds.clamp(
                (current - min).toFloat() / range,
                0f,
                1f
            )
        }
    }
    abstract fun bindListener(
        tracker: Tracker
    )
    abstract fun onResume()
    abstract fun onStart()
    open fun setIndexPair(
        first: Int,
        second: Int
    ): IntArray? {
        if (first >= 0 && second >= 0 && first != second) {
            // The same array is returned each time, so a later call overwrites earlier pairs; (2,
            // 5) fills it, while (3, 3) or a negative index returns null.
            val pair = this.payload as IntArray
            pair[0] = first
            pair[1] = second
            return pair
        }
        return null
    }
    open fun wrapMenuItem(item: MenuItem): MenuItem? {
        if (item !is CompatMenuItem) return item

        // The cache is created on first use and keyed by the original item, so repeated calls
        // return the same wrapper.
        var map = this.payload as CompactMap?
        if (map == null) {
            map = CompactMap(0)
            this.payload = map
        }

        var wrapper = map.get(item) as MenuItem?
        if (wrapper == null) {
            wrapper = MenuItemWrapper(this.slot as Context, item)
            map.put(item, wrapper)
        }

        return wrapper
    }
    open fun unregisterReceiver() {
        val receiver = this.slot as ChangeReceiver?
        if (receiver != null) {
            try {
                (this.payload as ReceiverHost).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // the receiver was not registered
            }
            // Clearing slot makes the next registerReceiver create a fresh receiver.
            this.slot = null
        }
    }
    abstract fun onStop()
    abstract fun onPause()
    open fun registerReceiver() {
        // Dropping any earlier registration first keeps at most one receiver registered; a filter
        // with no actions leaves none registered.
        unregisterReceiver()
        val filter = createIntentFilter()

        if (filter.countActions() != 0) {
            if (this.slot as ChangeReceiver? == null) {
                this.slot = ChangeReceiver(1, this)
            }
            (this.payload as ReceiverHost).context.registerReceiver(this.slot as ChangeReceiver, filter)
        }
    }
    abstract fun createIntentFilter(): IntentFilter
    abstract fun onAttach()
    abstract fun onDetach()
}
