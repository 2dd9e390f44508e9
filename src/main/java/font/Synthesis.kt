/*
 * Wraps one integer value; fontSynthesisSaver restores it from a saved Int.
 */
package font

data class Synthesis(val value: Int)
