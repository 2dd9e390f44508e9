package timing

import duration.DurationProvider

/** Makes a new [DurationProvider] on each call. */
class DurationProviderFactory private constructor() : () -> Any? {
    override fun invoke(): Any? = DurationProvider()

    companion object {
        val instance = DurationProviderFactory()
    }
}
