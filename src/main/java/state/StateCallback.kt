/*
 * A lambda-compatible callback that takes nothing and returns any value.
 */
package state

fun interface StateCallback {
    fun invoke(): Any?
}
