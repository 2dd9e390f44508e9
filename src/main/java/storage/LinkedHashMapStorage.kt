package storage

/** Entries in access order, the least recently used first. */
class LinkedHashMapStorage {
    val map = LinkedHashMap<Any?, Any?>(16, 0.75f, true)
}
