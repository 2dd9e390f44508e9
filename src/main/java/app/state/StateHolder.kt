/*
 * Holds state for one of several unrelated jobs, and the constructor chooses which: a key-value
 * store that pushes updates to flows, a list of frame awaiters guarded by a lock, a lazily created
 * view model, a set of device description strings, or a config with four bindings. Each method
 * reads the fields as the matching constructor filled them. The awaiter form uses the no-argument
 * constructor. register adds awaiters under the lock on state, and drain swaps the two vectors and
 * resets the count.
 */
package app.state

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import binding.Binding

import callback.CallbackHandle

import collection.ObjectVector

import extras.ViewModelExtras

import flow.ValueFlow
import flow.ValueFlowImpl

import frame.AwaiterCounter
import frame.FrameAwaiter

import function.Producer

import handle.Handle
import handle.Handles
import handle.RemoveAwaiter

import lookup.ViewModelLookup

import saved.SavedStateAction

import source.ValueSource

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Ref

// The fields take different roles depending on which constructor created the instance.
class StateHolder : ValueSource {
    @JvmField
    val state: Any

    @JvmField
    val counter: Any

    @JvmField
    var awaiters: Any? = null

    @JvmField
    var spare: Any? = null

    @JvmField
    var failure: Any? = null

    /**
     * Copies the caller's map so set never writes into it; toMutableMap gives a LinkedHashMap,
     * which set casts to. counter and awaiters map keys to flows that set updates.
     */
    constructor(initialState: Map<String, Any?>) {
        state = initialState.toMutableMap()
        failure = LinkedHashMap<Any?, Any?>()
        counter = LinkedHashMap<Any?, Any?>()
        awaiters = LinkedHashMap<Any?, Any?>()
        spare = SavedStateAction(0, this)
    }

    /**
     * Returns a handle for removing the awaiter; once a first-awaiter callback has failed, the
     * awaiter is failed at once and Handles.NONE is returned instead.
     */
    fun register(awaiter: FrameAwaiter, onFirstAwaiter: Producer?): Handle {
        val generation = Ref.IntRef()
        generation.element = -1
        var first = false
        synchronized(state) {
            val error = failure as Throwable?
            if (error != null) {
                awaiter.fail(error)
                return Handles.NONE
            }
            val atomic = counter as AwaiterCounter
            var next: Int
            do {
                // The retry loop adds one to the count and leaves the generation bits as they are,
                // e.g. (3 shl 27) + 4 becomes (3 shl 27) + 5, which is generation 3 with 5
                // awaiters.
                val current = atomic.get()
                next = current + 1
            } while (!atomic.compareAndSet(current, next))
            // The low 27 bits count the awaiters, the 4 bits above hold the generation.
            first = (0x7ffffff and next) == 1
            // Captured so the returned handle carries the generation in effect when this awaiter
            // was added.
            generation.element = next ushr 27 and 0xf
            (awaiters as ObjectVector).add(awaiter)
        }
        // Runs outside the lock, and only for the registration that took the count from 0 to 1.
        if (first && onFirstAwaiter != null) {
            try {
                onFirstAwaiter.invoke()
            } catch (e: Throwable) {
                // Only the first failure is kept; every awaiter registered so far is failed with
                // it and dropped, and later register calls fail their awaiter immediately.
                synchronized(state) {
                    if (failure == null) {
                        failure = e
                        val current = awaiters as ObjectVector
                        val content = current.content
                        val size = current.size
                        for (i in 0 until size) {
                            (content[i] as FrameAwaiter).fail(e)
                        }
                        (awaiters as ObjectVector).clear()
                        // Resets the count to zero and adds one to the generation modulo 16, so
                        // generation 15 with any count becomes generation 0 with count 0.
                        val atomic = counter as AwaiterCounter
                        var value: Int
                        do {
                            value = atomic.get()
                        } while (!atomic.compareAndSet(value, ((value ushr 27 and 0xf) + 1 and 0xf) shl 27))
                    }
                }
            }
        }
        return CallbackHandle(RemoveAwaiter(awaiter, this, generation, 2))
    }

    /**
     * The vectors are swapped before the loop, and the lock is reentrant, so awaiters that
     * function registers go into the fresh vector and are neither visited nor cleared in this
     * pass.
     */
    fun drain(function: (Any?) -> Any?) {
        synchronized(state) {
            val current = awaiters as ObjectVector
            awaiters = spare as ObjectVector
            spare = current
            // Same reset as after a failure: count zero, generation plus one.
            val atomic = counter as AwaiterCounter
            var value: Int
            do {
                value = atomic.get()
            } while (!atomic.compareAndSet(value, ((value ushr 27 and 0xf) + 1 and 0xf) shl 27))
            val size = current.size
            for (i in 0 until size) {
                function.invoke(current.get(i))
            }
            // Leaves the drained vector empty for the next swap, when it becomes awaiters again.
            current.clear()
        }
    }

    /**
     * Stores the value and pushes it to the flows kept for key in both flow maps; a key with no
     * flow is only stored.
     */
    fun set(value: Any?, key: String) {
        @Suppress("UNCHECKED_CAST")
        (state as LinkedHashMap<Any?, Any?>).put(key, value)
        val flow = (counter as LinkedHashMap<*, *>).get(key) as ValueFlow?
        if (flow != null) {
            (flow as ValueFlowImpl).update(value)
        }
        val mutableFlow = (awaiters as LinkedHashMap<*, *>).get(key) as ValueFlow?
        if (mutableFlow != null) {
            (mutableFlow as ValueFlowImpl).update(value)
        }
    }

    /**
     * The first call builds the view model from freshly produced store, factory and extras; later
     * calls return the cached one without invoking the producers.
     */
    override fun getValue(): Any? {
        val cached = spare as ViewModel?
        if (cached == null) {
            val store = (failure as Producer).invoke() as ViewModelStore
            val factory = (counter as Producer).invoke() as ViewModelProvider.Factory
            val extras = (awaiters as Producer).invoke() as ViewModelExtras
            val lookup = ViewModelLookup(store, factory, extras)
            val viewModelClass = state as ClassReference
            // qualifiedName is null for local and anonymous classes, so they are rejected before
            // any lookup.
            val name = viewModelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key joins the default-key prefix and the class name, e.g.
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.MainViewModel".
            spare = lookup.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", viewModelClass)
            return spare
        }
        return cached
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context) {
        val displayMetrics = context.resources.displayMetrics
        val packageName: String = context.packageName ?: ""
        // A failed package lookup gives null info and so a null version name rather than an
        // exception.
        val info: PackageInfo? = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull()
        val versionName = info?.versionName
        // Uses the raw offset, which excludes daylight saving; e.g. 7,200,000 ms gives 120
        // minutes.
        val offset = TimeUnit.MINUTES.convert(TimeZone.getDefault().rawOffset.toLong(), TimeUnit.MILLISECONDS).toInt()
        // Whole-hour offsets print as an integer hour count, e.g. 120 gives "2", -300 gives "-5"
        // and 0 gives "0".
        val timeZone = if (offset % 60 == 0) {
            (offset / 60).toString()
        } else {
            // Rounding is half-even. For example, 330 minutes gives "5.50", -210 gives
            // "-3.50", and 345 gives "5.80", because two significant digits round 5.75.
            BigDecimal(offset).setScale(2, RoundingMode.HALF_EVEN).divide(BigDecimal(60), MathContext(2)).setScale(2, RoundingMode.HALF_EVEN)
                .toString()
        }
        state = packageName
        failure = versionName
        counter = timeZone
        // Screen size and density, e.g. "1080w_2400h_420dpi".
        awaiters = "${displayMetrics.widthPixels}w_${displayMetrics.heightPixels}h_${displayMetrics.densityDpi}dpi"
        spare = "Android ${Build.VERSION.RELEASE} ${Build.VERSION.CODENAME} ${Build.VERSION.SDK_INT}"
    }

    /**
     * Awaiter form: the counter starts at count 0, generation 0, and failure stays null until a
     * first-awaiter callback throws.
     */
    constructor() {
        state = Any()
        counter = AwaiterCounter(0)
        awaiters = ObjectVector()
        spare = ObjectVector()
    }

    // The created view model is cached in [spare].
    constructor(
        viewModelClass: ClassReference,
        storeProducer: Producer,
        factoryProducer: Producer,
        extrasProducer: Producer,
    ) {
        state = viewModelClass
        failure = storeProducer
        counter = factoryProducer
        awaiters = extrasProducer
    }

    /**
     * Config form: the config goes in state and the four bindings go in failure, counter, awaiters
     * and spare, in argument order.
     */
    constructor(
        config: StateConfig,
        first: Binding,
        second: Binding,
        third: Binding,
        fourth: Binding,
    ) {
        state = config
        failure = first
        counter = second
        awaiters = third
        spare = fourth
    }
}
