/*
 * An open, stateless class that implements ContextElement and can be subclassed.
 */
package dispatch

import coroutine.ContextElement

open class Dispatcher : ContextElement
