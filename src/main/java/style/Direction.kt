/*
 * Wraps one integer direction value, compared by value as a data class.
 */
package style

data class Direction(val value: Int)
