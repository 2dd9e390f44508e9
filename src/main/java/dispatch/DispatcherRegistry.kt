/*
 * Holds one shared background Dispatcher, created once with the object.
 */
package dispatch

object DispatcherRegistry {
    val background = Dispatcher()
}
