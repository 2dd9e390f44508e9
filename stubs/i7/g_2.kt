// Stand-in for an obfuscated serial descriptor (g_2); e() tells whether it is nullable.
package i7

interface g_2 {
    fun e(): Boolean
}
