/*
 * Holds a URL string; StateSavers.urlLinkSaver rebuilds it from a saved string.
 */
package app.decode

data class UrlLink(val url: String)
