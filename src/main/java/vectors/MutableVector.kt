package vectors

/** A growable array list over [content]; starts empty whatever the array's length. */
class MutableVector<T>(private var content: Array<T?>) {
    var size = 0
        private set

    fun add(element: T): Boolean {
        if (size == content.size) content = content.copyOf(maxOf(size * 2, 4))
        content[size++] = element
        return true
    }

    fun removeAt(index: Int): T {
        val element = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        @Suppress("UNCHECKED_CAST")
        return element as T
    }
}
