package registry

import inject.ValueProvider

/** Handed in by the caller; yields the registry. */
interface RegistryProvider : ValueProvider
