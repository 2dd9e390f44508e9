/*
 * Runs one Google ID sign-in request and reports the outcome through
 * MainActivity.sendGoogleResult: "ok" with a token, "cancel" with an empty string, or "failed"
 * with a reason. Being suspend, it needs a coroutine; PaymentSignInTask launches it in the
 * activity's lifecycle scope.
 */
package app.ui

import N3.a_2
import co.ixtatia.app.MainActivity
import v1.i_2
import v1.o_2
import v1.q_2
import w1.d_2

class GoogleSignInCoroutine(
    private val serverClientId: String,
    private val nonce: String,
    private val activity: MainActivity
) {
    suspend fun run() {
        try {
            // An empty id becomes a "failed" result with this message through the Throwable catch
            // below.
            if (serverClientId.isEmpty()) {
                throw IllegalArgumentException("serverClientId should not be empty")
            }
            val request = q_2(listOf(a_2(serverClientId, nonce)))

            val response = i_2.a(activity, request)
            val credential = response.a
            // Only an o_2 credential with this type string yields a token; any other credential is
            // reported as failed.
            if (credential is o_2 &&
                credential.a_3 == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                val token = android.support.v4.media.session.a_2.g(credential.b).c
                activity.sendGoogleResult("ok", token)
            } else {
                activity.sendGoogleResult("failed", "Unexpected credential")
            }
        } catch (e: d_2) {
            activity.sendGoogleResult("cancel", "")
        } catch (t: Throwable) {
            // A message-less exception falls back to its class's simple name, so the reason is
            // never null.
            val message = t.message ?: t::class.java.simpleName
            activity.sendGoogleResult("failed", message)
        }
    }
}
