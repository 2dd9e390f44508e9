/*
 * first returns a list's first element; an empty list throws NoSuchElementException.
 */
package lists

object Lists {
    fun first(list: List<*>): Any? = list.first()
}
