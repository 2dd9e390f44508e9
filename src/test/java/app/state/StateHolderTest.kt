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
import java.util.TimeZone
import kotlin.jvm.internal.ClassReference

class Vm : ViewModel()

@RunWith(RobolectricTestRunner::class)
class StateHolderTest {
    private val failed = ArrayList<String>()
    private fun aw() = object : FrameAwaiter { override fun fail(e: Throwable) { failed += e.message!! } }
    private fun count(h: StateHolder) = (h.counter as AwaiterCounter).get()

    @Test fun setUpdatesMapAndFlow() {
        val h = StateHolder(mapOf("count" to 1)); val flow = ValueFlowImpl(1)
        (h.counter as MutableMap<Any, Any>)["count"] = flow
        h.set(5, "count"); h.set(7, "other")
        assertEquals(mapOf("count" to 5, "other" to 7) to 5, h.state to flow.value)
    }

    @Test fun awaitersRegisterDrainDispose() {
        val h = StateHolder(); var firsts = 0; val seen = ArrayList<Any?>()
        val a1 = aw(); val a2 = aw()
        val stale = h.register(a1) { firsts++ }; h.register(a2) { firsts++ }
        assertEquals(1 to 2, firsts to count(h))
        h.drain { seen += it }
        assertEquals(listOf<Any?>(a1, a2) to 0x08000000, seen to count(h))
        val handle = h.register(aw()) { firsts++ }
        assertEquals(2 to 0x08000001, firsts to count(h))
        stale.dispose() // an older generation: nothing to remove
        assertEquals(0x08000001, count(h))
        handle.dispose()
        assertEquals(0x08000000 to 0, count(h) to (h.awaiters as ObjectVector).size)
    }

    @Test fun failingFirstAwaiterFailsAll() {
        val h = StateHolder()
        assertNotSame(Handles.NONE, h.register(aw()) { throw IllegalStateException("boom") })
        assertEquals(listOf("boom") to 0x08000000, failed to count(h))
        assertSame(Handles.NONE, h.register(aw(), null))
        assertEquals(listOf("boom", "boom"), failed)
    }

    @Test fun lazyViewModel() {
        val store = ViewModelStore(); var made = 0
        val factory = object : ViewModelProvider.Factory {
            override fun create(modelClass: Class<*>, extras: ViewModelExtras): ViewModel { made++; return Vm() }
        }
        val h = StateHolder(Vm::class as ClassReference, { store }, { factory }, { ViewModelExtras() })
        val vm = h.getValue()
        assertSame(vm, h.getValue())
        assertSame(vm, store.get("androidx.lifecycle.ViewModelProvider.DefaultKey:app.state.Vm"))
        assertEquals(1, made)
        class Local : ViewModel()
        val local = StateHolder(Local::class as ClassReference, { store }, { factory }, { ViewModelExtras() })
        assertThrows(IllegalArgumentException::class.java) { local.getValue() }
    }

    @Test fun deviceInfo() {
        val ctx = RuntimeEnvironment.getApplication()
        val saved = TimeZone.getDefault()
        for ((zone, offset) in mapOf("UTC" to "0", "America/St_Johns" to "-3.50",
                "Asia/Kathmandu" to "5.80", "Australia/Lord_Howe" to "11.00")) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone))
            assertEquals(offset, StateHolder(ctx).counter)
        }
        TimeZone.setDefault(saved)
        val d = StateHolder(ctx)
        assertEquals(listOf(ctx.packageName, null, "320w_470h_160dpi", "Android ${Build.VERSION.RELEASE} REL 35"),
            listOf(d.state, d.failure, d.awaiters, d.spare))
    }

    @Test fun configHolder() {
        val cfg = object : StateConfig {}; val b = List(4) { object : Binding {} }
        val h = StateHolder(cfg, b[0], b[1], b[2], b[3])
        assertEquals(listOf(cfg) + b, listOf(h.state, h.failure, h.counter, h.awaiters, h.spare))
    }
}
