/*
 * Holds verbatim text, compared by content as a data class.
 */
package app.decode

data class VerbatimTag(val text: String)
