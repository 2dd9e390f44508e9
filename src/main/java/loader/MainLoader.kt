/*
 * Holds one Dispatcher, created once when the object is first used.
 */
package loader

import dispatch.Dispatcher

object MainLoader {
    val dispatcher = Dispatcher()
}
