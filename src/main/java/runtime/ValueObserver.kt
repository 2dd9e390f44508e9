/*
 * A single-method callback taking any value, null included; usable as a lambda.
 */
package runtime

fun interface ValueObserver {
    fun observe(value: Any?)
}
