/*
 * Wraps one integer decoration value; instances compare equal by that value.
 */
package style

data class Decoration(val value: Int)
