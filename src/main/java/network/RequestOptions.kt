/*
 * Holds a key, integer flags and an optional account, compared by value.
 */
package network

data class RequestOptions(val key: String, val flags: Int, val account: String?)
