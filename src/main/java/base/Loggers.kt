/*
 * Has no state; callers can share the single companion instance Loggers.shared.
 */
package base

class Loggers {
    companion object {
        val shared = Loggers()
    }
}
