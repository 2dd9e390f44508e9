/*
 * Wraps one integer linearity value; equal instances hold the same integer.
 */
package style

data class Linearity(val value: Int)
