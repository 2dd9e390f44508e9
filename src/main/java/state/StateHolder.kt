/*
 * Holds one integer kind, exposed as a plain Java field.
 */
package state

class StateHolder(@JvmField val kind: Int)
