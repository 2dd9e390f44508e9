/*
 * Wraps one event handler so wrappers compare equal by that handler.
 */
package wrappers

import handlers.EventHandler

data class HandlerWrapper(val handler: EventHandler)
