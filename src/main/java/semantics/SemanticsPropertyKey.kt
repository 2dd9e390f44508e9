/*
 * A typed key identified by its name, printed with a fixed prefix.
 */
package semantics

class SemanticsPropertyKey<T>(val name: String) {
    override fun toString() = "SemanticsPropertyKey: $name"
}
