// Stand-in for an obfuscated AndroidX Lifecycle class (n0_2) whose companion holds the Application extras key.
package androidx.lifecycle

class n0_2 {
    companion object {
        /** Key of the Application in view-model extras. */
        @JvmField
        val d = n0_2()
    }
}
