/*
 * Wraps an integer weight; Weight.standard is the shared instance with value 400.
 */
package font

data class Weight(val value: Int) {
    companion object {
        val standard = Weight(400)
    }
}
