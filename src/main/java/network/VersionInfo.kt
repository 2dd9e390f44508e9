/*
 * Exposes one compile-time constant version string, readable without an instance.
 */
package network

object VersionInfo {
    const val version = "23.21.0"
}
