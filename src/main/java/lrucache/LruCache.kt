/*
 * Every read and write holds lock; size counts distinct keys, so only a new key can start
 * eviction.
 */
package lrucache

import storage.LinkedHashMapStorage

/** Keeps at most [maxSize] entries, dropping the least recently used one first. */
class LruCache(private val maxSize: Int) {
    val lock = Any()
    val storage = LinkedHashMapStorage()
    var size = 0

    fun get(key: Any?): Any? = synchronized(lock) { storage.map[key] }

    fun put(key: Any?, value: Any?): Any? = synchronized(lock) {
        val isNew = !storage.map.containsKey(key)
        val previous = storage.map.put(key, value)
        if (isNew) size++
        while (size > maxSize) {
            // For example, with maxSize 2 and size 2, a new key makes size 3, so one entry is
            // dropped.
            storage.map.remove(storage.map.keys.first())
            size--
        }
        previous
    }
}
