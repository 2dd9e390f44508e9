// Stand-in for an obfuscated AndroidX Lifecycle class (q0_2) that callers build with a kind and hand on.
package androidx.lifecycle

class q0_2(val kind: Int)
