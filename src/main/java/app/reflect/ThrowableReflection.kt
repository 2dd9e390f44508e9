/*
 * Looks up Throwable's addSuppressed and getSuppressed once through reflection when the class
 * initializes. A field stays null when the runtime's Throwable has no matching public method.
 */
package app.reflect

import java.lang.reflect.Method

abstract class ThrowableReflection {

    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            // Class.getMethods returns public methods only, inherited ones included.
            val methods = Throwable::class.java.methods
            var foundAddSuppressed: Method? = null
            var foundGetSuppressed: Method? = null

            for (method in methods) {
                if (method.name == "addSuppressed") {
                    val parameters = method.parameterTypes
                    // Only the overload taking exactly one Throwable is accepted; the loop stops
                    // at the first match.
                    if (parameters.size == 1 && parameters.first() == Throwable::class.java) {
                        foundAddSuppressed = method
                        break
                    }
                }
            }
            addSuppressedMethod = foundAddSuppressed

            // getSuppressed is matched by name alone, with no parameter check.
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    foundGetSuppressed = method
                    break
                }
            }
            getSuppressedMethod = foundGetSuppressed
        }
    }
}
