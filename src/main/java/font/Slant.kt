/*
 * Wraps one integer slant value; StateSavers.fontSlantSaver restores it from an Int.
 */
package font

data class Slant(val value: Int)
