package feedback

import errors.ApiException

/** Holds the last API error; [update] publishes the current state. */
abstract class ErrorHolder {
    var exception: ApiException? = null

    abstract fun update()
}
