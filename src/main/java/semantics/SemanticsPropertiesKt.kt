/*
 * Static helper that stores a role under the shared Role key.
 */
package semantics

object SemanticsPropertiesKt {
    @JvmStatic
    fun setRole(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver[SemanticsProperties.Role] = role
    }
}
