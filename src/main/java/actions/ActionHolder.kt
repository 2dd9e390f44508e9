/*
 * Holds an optional no-argument action, which may be null.
 */
package actions

class ActionHolder(val action: (() -> Unit)?)
