/*
 * Enumerates products; PaymentElement is its only constant, with ordinal zero.
 */
package analytics

enum class Product { PaymentElement }
