package app.ui

/** One bottom-bar tab: its icon, the page it opens, and its label. */
data class NavTab(val iconRes: Int, val path: String, val labelRes: Int)
