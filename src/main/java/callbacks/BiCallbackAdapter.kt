package callbacks

import runtime.Recomposer
import runtime.RecomposerState

/** A completion handler whose behaviour is chosen by kind, with two captured values. */
class BiCallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Throwable?) -> Unit {

    override fun invoke(runnerCause: Throwable?) = when (kind) {
        // The recomposer's runner job has ended: keep the effect job's cause and settle in ShutDown.
        3 -> (first as Recomposer).let { recomposer ->
            synchronized(recomposer.stateLock) {
                recomposer.closeCause = second as Throwable?
                recomposer.state.updateState(null, RecomposerState.ShutDown)
            }
            Unit
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
