package inject

/** A provider handed in by the caller for a dependency of a given scope. */
interface ScopedProvider : ValueProvider
