/*
 * Holds one tag string; StateSavers.clickableLinkSaver restores it from a saved string.
 */
package app.decode

data class ClickableLink(val tag: String)
