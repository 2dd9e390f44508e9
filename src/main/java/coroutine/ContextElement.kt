/*
 * A member-less interface; Dispatcher implements it to act as a context element.
 */
package coroutine

interface ContextElement
