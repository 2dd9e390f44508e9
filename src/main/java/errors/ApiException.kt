/*
 * An open Exception subclass; message and cause both default to null.
 */
package errors

open class ApiException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
