/*
 * Lambda-compatible supplier of the current StateValue on each call.
 */
package state

fun interface StateSource {
    fun current(): StateValue
}
