/*
 * Wraps one integer trim mode, compared and hashed by that integer.
 */
package style

data class TrimMode(val value: Int)
