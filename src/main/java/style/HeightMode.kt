/*
 * Wraps one integer height mode; two instances match when their integers match.
 */
package style

data class HeightMode(val value: Int)
