/*
 * A set over a HashSet; add reports whether the element was new.
 */
package scatter

class MutableScatterSet<E> {
    private val elements = HashSet<E>()

    fun add(element: E): Boolean = elements.add(element)

    operator fun contains(element: E): Boolean = element in elements
}
