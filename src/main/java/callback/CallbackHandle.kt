package callback

import handle.Handle

/** A handle whose [dispose] runs [callback] with no cause. */
class CallbackHandle(private val callback: (Throwable?) -> Unit) : Handle {
    override fun dispose() {
        callback(null)
    }
}
