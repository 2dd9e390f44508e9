// Stand-in for AndroidX Credentials' CredentialManager (obfuscated v1.i_2). Sign-in stand-in: it hands out the
// credential a test's own call set, and otherwise fails as "no credential".
package v1

import android.app.Activity

object i_2 {
    /** Set only by a test: the credential the user picks. */
    @JvmField
    var credential: Any? = null

    /** Set only by a test: the user dismisses the picker. */
    @JvmField
    var cancelled = false

    class Response(@JvmField val a: Any)

    suspend fun a(activity: Activity, request: q_2): Response {
        if (cancelled) throw w1.d_2("activity is cancelled by the user.")
        return Response(credential ?: throw IllegalStateException("No credentials available"))
    }
}
