/*
 * Tests StateHolder through each of its constructors. Each constructor fills the same slots
 * (state, failure, counter, awaiters, spare) with different things: a map with value flows, an
 * awaiter list with a counter, a lazily created ViewModel, facts about the device, and a config
 * with four bindings. The tests reach into those slots by casting them, so each assertion checks
 * both a value and the slot the constructor puts it in.
 */
package app.state

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import binding.Binding
import collection.ObjectVector
import extras.ViewModelExtras
import flow.ValueFlowImpl
import frame.AwaiterCounter
import frame.FrameAwaiter
import handle.Handles
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import kotlin.jvm.internal.ClassReference

class Vm : ViewModel()

@RunWith(RobolectricTestRunner::class)
class StateHolderTest {
    /**
     * Collects the messages that awaiters made by aw() receive through fail. The !! means a
     * failure with a null message would throw inside the callback.
     */
    private val failed = ArrayList<String>()
    private fun aw() = object : FrameAwaiter { override fun fail(e: Throwable) { failed += e.message!! } }
    /**
     * Reads the AwaiterCounter that the no-argument constructor keeps in the counter slot.
     */
    private fun count(h: StateHolder) = (h.counter as AwaiterCounter).get()

    @Test fun setUpdatesMapAndFlow() {
        val h = StateHolder(mapOf("count" to 1)); val flow = ValueFlowImpl(1); val other = ValueFlowImpl(0)
        (h.counter as MutableMap<Any, Any>)["count"] = flow
        (h.awaiters as MutableMap<Any, Any>)["other"] = other
        // set writes the value into the state map under its key. It also pushes the value into the
        // flow kept under that key, whether that flow sits in the counter map or the awaiters map:
        // count goes to 5 in both places, and other to 7.
        h.set(5, "count"); h.set(7, "other")
        assertEquals(listOf(mapOf("count" to 5, "other" to 7), 5, 7), listOf(h.state, flow.value, other.value))
    }

    @Test fun awaitersRegisterDrainDispose() {
        val h = StateHolder(); var firsts = 0; val seen = ArrayList<Any?>()
        val a1 = aw(); val a2 = aw()
        // The block passed to register runs only for the first awaiter of a round. After two
        // registrations, firsts is 1 and the count is 2. The first handle is kept so it can be
        // disposed after the list has been drained.
        val stale = h.register(a1) { firsts++ }; h.register(a2) { firsts++ }
        assertEquals(1 to 2, firsts to count(h))
        // drain hands out every registered awaiter in registration order. It also sets the count
        // to 0x08000000, which is checked next.
        h.drain { seen += it }
        assertEquals(listOf<Any?>(a1, a2) to 0x08000000, seen to count(h))
        // After a drain the list is empty again, so this registration counts as a first one. The
        // block runs a second time and the count becomes 0x08000001.
        val handle = h.register(a1) { firsts++ }
        assertEquals(2 to 0x08000001, firsts to count(h))
        stale.dispose() // a1's handle from an older generation: the new registration stays
        assertEquals(0x08000001, count(h))
        // Disposing the current handle takes the count back to 0x08000000 and leaves the awaiter
        // vector empty.
        handle.dispose()
        assertEquals(0x08000000 to 0, count(h) to (h.awaiters as ObjectVector).size)
    }

    @Test fun failingFirstAwaiterFailsAll() {
        val h = StateHolder()
        // When the first awaiter's block throws, register still returns a real handle, not
        // Handles.NONE.
        assertNotSame(Handles.NONE, h.register(aw()) { throw IllegalStateException("boom") })
        // The thrown message reaches that awaiter's fail, and the count still moves to 0x08000000.
        assertEquals(listOf("boom") to 0x08000000, failed to count(h))
        // Once a failure is stored, a new registration gets Handles.NONE. The new awaiter is
        // failed at once with the same stored message, so "boom" appears twice.
        assertSame(Handles.NONE, h.register(aw(), null))
        assertEquals(listOf("boom", "boom"), failed)
    }

    @Test fun lazyViewModel() {
        val store = ViewModelStore(); var made = 0
        val factory = object : ViewModelProvider.Factory {
            override fun create(modelClass: Class<*>, extras: ViewModelExtras): ViewModel { made++; return Vm() }
        }
        // Builds a holder from a class reference plus lambdas that supply the store, the factory
        // and the extras when they are needed.
        fun holder(c: Any) = StateHolder(c as ClassReference, { store }, { factory }, { ViewModelExtras() })
        val h = holder(Vm::class)
        val vm = h.getValue()
        // A second getValue on the same holder returns the cached instance without calling the
        // factory.
        assertSame(vm, h.getValue())
        // The instance is kept in the store under the provider's default key prefix followed by
        // the class name.
        assertSame(vm, store.get("androidx.lifecycle.ViewModelProvider.DefaultKey:app.state.Vm"))
        assertSame(vm, holder(Vm::class).getValue()) // a new holder finds it in the store
        // Across both holders the factory ran once, because the second holder found the existing
        // instance in the store.
        assertEquals(1, made)
        class Local : ViewModel()
        // A local class has no canonical name, so no default key can be built, and getValue throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { holder(Local::class).getValue() }
    }

    @Test fun deviceInfo() {
        val ctx = RuntimeEnvironment.getApplication()
        // The default time zone is global to the JVM, so it is saved here and put back after the
        // loop.
        val saved = TimeZone.getDefault()
        for ((zone, offset) in mapOf("UTC" to "0", "America/St_Johns" to "-3.50",
                "Asia/Kathmandu" to "5.80", "Australia/Lord_Howe" to "11.00")) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
            // A holder built from a context keeps the default zone's offset, as text, in its
            // counter slot.
            assertEquals(offset, StateHolder(ctx).counter)
        }
        TimeZone.setDefault(saved)
        val d = StateHolder(ctx)
        // In the context constructor's layout, state holds the package name and failure the
        // version name, which is null until one is set. awaiters holds the screen as width, height
        // and density, and spare holds an Android release description.
        assertEquals(listOf(ctx.packageName, null, "320w_470h_160dpi", "Android ${Build.VERSION.RELEASE} REL 35"),
            listOf(d.state, d.failure, d.awaiters, d.spare))
        // Setting a version name on the shadow package info shows up in the failure slot of a
        // holder built afterwards.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).versionName = "3.1"
        assertEquals("3.1", StateHolder(ctx).failure)
    }

    @Test fun configHolder() {
        val cfg = object : StateConfig {}; val b = List(4) { object : Binding {} }
        val h = StateHolder(cfg, b[0], b[1], b[2], b[3])
        // The config constructor keeps the config and the four bindings in slot order: state,
        // failure, counter, awaiters, spare.
        assertEquals(listOf(cfg) + b, listOf(h.state, h.failure, h.counter, h.awaiters, h.spare))
    }
}
