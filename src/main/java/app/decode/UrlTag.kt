/*
 * Holds a URL string, compared by content as a data class.
 */
package app.decode

data class UrlTag(val url: String)
