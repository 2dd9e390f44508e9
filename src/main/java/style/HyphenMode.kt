/*
 * Wraps one integer hyphenation mode with data-class equality, hashing and copying.
 */
package style

data class HyphenMode(val value: Int)
