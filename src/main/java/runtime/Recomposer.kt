/*
 * Plain mutable holder for a recomposer's lock, runner job, state cell, pending work continuation
 * and close cause.
 */
package runtime

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

class Recomposer {
    val stateLock = Any()
    var runnerJob: Job? = null
    val state = StateCell()
    var workContinuation: CancellableContinuation<Unit>? = null
    var closeCause: Throwable? = null
}
