/*
 * Throws IllegalStateException with the given message; the Nothing return type makes code after a
 * call unreachable.
 */
package checks

object Preconditions {
    @JvmStatic
    fun throwIllegalStateException(message: String): Nothing = throw IllegalStateException(message)
}
