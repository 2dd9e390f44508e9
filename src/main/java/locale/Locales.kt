/*
 * Wraps a list of locales; Locales.empty holds an empty list.
 */
package locale

data class Locales(val value: List<*>) {
    companion object {
        val empty = Locales(emptyList<String>())
    }
}
