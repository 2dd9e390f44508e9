/*
 * Wraps one integer break mode; equal when the integers are equal.
 */
package style

data class BreakMode(val value: Int)
