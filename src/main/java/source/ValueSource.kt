/*
 * Anything that can yield a value on request, possibly null.
 */
package source

interface ValueSource {
    fun getValue(): Any?
}
