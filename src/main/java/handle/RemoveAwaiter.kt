package handle

import app.state.StateHolder
import collection.ObjectVector
import frame.AwaiterCounter
import frame.FrameAwaiter
import kotlin.jvm.internal.Ref

/** Kind 2 removes [awaiter] from a frame [holder], but only while the holder is still in [generation]. */
class RemoveAwaiter(
    private val awaiter: FrameAwaiter,
    private val holder: StateHolder,
    private val generation: Ref.IntRef,
    private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            2 -> synchronized(holder.state) {
                val counter = holder.counter as AwaiterCounter
                // A drain or a failure since registration already took the awaiter and zeroed the count.
                if ((counter.get() ushr 27 and 0xf) != generation.element) return
                if ((holder.awaiters as ObjectVector).remove(awaiter)) counter.decrementAndGet()
            }
        }
    }
}
