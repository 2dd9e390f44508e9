/*
 * A data class over one integer kind, compared and hashed by that value.
 */
package analytics

data class IdSupplier(val kind: Int)
