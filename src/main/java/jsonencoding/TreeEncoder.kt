package jsonencoding

import json.JsonElement

/** Builds a JSON tree; [tagStack] holds the keys of the elements being written, innermost last. */
abstract class TreeEncoder {
    val tagStack = ArrayList<String>()

    abstract fun putElement(key: String, element: JsonElement)
}
