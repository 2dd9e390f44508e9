package collection

/** A growable array whose backing [content] may be walked directly up to [size]. */
class ObjectVector {
    var content: Array<Any?> = arrayOfNulls(16)
        private set
    var size = 0
        private set

    fun add(element: Any?) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = element
    }

    operator fun get(index: Int): Any? {
        if (index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        return content[index]
    }

    /** Removes the first occurrence of [element]; false when it is absent. */
    fun remove(element: Any?): Boolean {
        for (i in 0 until size) {
            if (content[i] == element) {
                System.arraycopy(content, i + 1, content, i, size - i - 1)
                content[--size] = null
                return true
            }
        }
        return false
    }

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}
