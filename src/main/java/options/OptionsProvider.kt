package options

import inject.ScopedProvider

/** Handed in by the caller; yields the network options. */
interface OptionsProvider : ScopedProvider
