/*
 * Pairs a key string with an optional account, which may be null.
 */
package base

data class KeyConfig(val key: String, val account: String?)
