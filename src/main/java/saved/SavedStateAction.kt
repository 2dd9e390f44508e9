/*
 * Pairs an integer kind with an untyped target, both exposed as Java fields.
 */
package saved

class SavedStateAction(@JvmField val kind: Int, @JvmField val target: Any?)
