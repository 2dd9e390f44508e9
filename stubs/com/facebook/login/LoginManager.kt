// Stand-in for the Facebook Login SDK's LoginManager. Sign-in stand-in: it signs in with the token a test's own call
// set, and otherwise fails as "no account".
package com.facebook.login

import android.app.Activity

object LoginManager {
    /** Set only by a test: the access token of the account that signs in. */
    @JvmField
    var token: String? = null

    /** Set only by a test: the user closes the login screen. */
    @JvmField
    var cancelled = false

    interface Callback {
        fun onSuccess(token: String)
        fun onCancel()
        fun onError(message: String)
    }

    fun logIn(activity: Activity, callback: Callback) {
        val signedIn = token
        when {
            cancelled -> callback.onCancel()
            signedIn != null -> callback.onSuccess(signedIn)
            else -> callback.onError("No Facebook account signed in")
        }
    }
}
