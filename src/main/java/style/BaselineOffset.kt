/*
 * Wraps one float baseline offset with value-based equality and copying.
 */
package style

data class BaselineOffset(val value: Float)
