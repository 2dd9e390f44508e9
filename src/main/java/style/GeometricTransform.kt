/*
 * Wraps a list of any element type; equality follows the list's equality.
 */
package style

data class GeometricTransform(val value: List<*>)
