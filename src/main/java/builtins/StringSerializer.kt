/*
 * Exposes only a descriptor named kotlin.String, with no elements listed.
 */
package builtins

import descriptors.SerialDescriptor

object StringSerializer {
    val descriptor = SerialDescriptor("kotlin.String")
}
