// Stand-in for the Kotlin standard library's empty list under its obfuscated name (x6.s_2.j).
package x6

object s_2 {
    @JvmField
    val j: List<Nothing> = emptyList()
}
