/*
 * Holds a match-mode integer and whether padding is included.
 */
package app.decode

data class PlatformOptions(val matchMode: Int, val includePadding: Boolean)
