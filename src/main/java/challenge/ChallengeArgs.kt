/*
 * Holds a key, an optional account and a list of usage sets.
 */
package challenge

data class ChallengeArgs(val key: String, val account: String?, val usages: List<Set<String>>)
