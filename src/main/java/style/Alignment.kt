/*
 * Wraps one integer alignment value with value-based equality and hashing.
 */
package style

data class Alignment(val value: Int)
