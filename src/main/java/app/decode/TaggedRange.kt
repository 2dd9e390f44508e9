package app.decode

/** An annotation [item] over the characters [start] until [end], labelled [tag]. */
data class TaggedRange(val item: Any, val start: Int, val end: Int, val tag: String)
