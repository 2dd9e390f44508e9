package app.insets

/** Insets already consumed by ancestors. Compared by identity. */
open class ConsumedInsets

object ConsumedInsetsDefaults {
    /** Nothing consumed yet; the starting value of every provider. */
    @JvmField
    val Empty = ConsumedInsets()
}
