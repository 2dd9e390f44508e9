/*
 * Wraps one string value, compared by content as a data class.
 */
package app.decode

data class StringTag(val value: String)
