package inject

import deferred.DeferredValue

object Lazies {
    /** Defers [p]: it is asked once, on the first get(), and its value is kept for later calls. */
    @JvmStatic
    fun lazyOf(p: ValueProvider): DeferredValue = object : DeferredValue {
        private val value by lazy { p.get() }

        override fun get(): Any? = value
    }
}
