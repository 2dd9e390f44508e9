/*
 * A generic interface; InstanceFactory and CachedProvider implement its get.
 */
package inject

interface Provider<T> {
    fun get(): T
}
