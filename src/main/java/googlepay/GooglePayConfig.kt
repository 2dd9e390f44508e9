/*
 * Holds an environment value, exposed to Java as a plain field.
 */
package googlepay

class GooglePayConfig(@JvmField val environment: Any?)
