/*
 * Pairs an integer linearity with a subpixel flag, compared field by field.
 */
package style

data class Motion(val linearity: Int, val subpixel: Boolean)
