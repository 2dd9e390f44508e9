/*
 * Anything that accepts typed semantics values stored under typed keys.
 */
package semantics

interface SemanticsPropertyReceiver {
    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T)
}
