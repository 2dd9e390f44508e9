/*
 * A single-method interface, so a no-argument lambda returning any value implements it.
 */
package function

fun interface Producer {
    fun invoke(): Any?
}
