/*
 * Maps keys to Int values over a HashMap; missing keys read as null.
 */
package scatter

class MutableObjectIntMap<K> {
    private val map = HashMap<K, Int>()

    operator fun set(key: K, value: Int) {
        map[key] = value
    }

    operator fun get(key: K): Int? = map[key]
}
