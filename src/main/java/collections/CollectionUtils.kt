package collections

object CollectionUtils {
    /** The last element; NoSuchElementException if [list] is empty. */
    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()
}
