// Stand-in for the Stripe Google Pay launcher's readiness coroutine (obfuscated C5.n_2).
package C5

import kotlinx.coroutines.CoroutineScope

class n_2(private val launcher: w_2, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    /** Asks the readiness check, keeps its answer on the launcher and hands it to the ready callback. */
    override suspend fun invoke(scope: CoroutineScope) {
        val ready = launcher.e!!.isReady()
        launcher.a = ready
        launcher.c?.b(ready)
    }
}
