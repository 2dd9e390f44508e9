package factory

import inject.Provider

/** Calls its source once, on the first [get], and keeps the result. */
class CachedProvider private constructor(source: () -> Any?) : Provider<Any?> {
    private val value by lazy(source)

    override fun get(): Any? = value

    companion object {
        fun of(source: () -> Any?) = CachedProvider(source)
    }
}
