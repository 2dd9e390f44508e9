/*
 * Shared keys for the content description and role semantics properties.
 */
package semantics

object SemanticsProperties {
    val ContentDescription = SemanticsPropertyKey<List<String>>("ContentDescription")
    val Role = SemanticsPropertyKey<Int>("Role")
}
