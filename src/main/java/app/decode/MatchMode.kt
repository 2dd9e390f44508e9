/*
 * Wraps one integer value; two instances are equal whenever their values match.
 */
package app.decode

data class MatchMode(val value: Int)
