// Stand-in for an obfuscated AndroidX graphics class (X_2) built with a kind and holding a float buffer.
package g6

class X_2(val kind: Int) {
    lateinit var k_2: FloatArray
}
