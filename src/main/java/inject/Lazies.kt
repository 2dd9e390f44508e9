package inject

import deferred.DeferredValue

object Lazies {
    /** Defers [provider]: it is asked once, on the first get(), and its value is kept for later calls. */
    @JvmStatic
    fun lazyOf(provider: ValueProvider): DeferredValue = object : DeferredValue {
        private val value by lazy { provider.get() }

        override fun get(): Any? = value
    }
}
