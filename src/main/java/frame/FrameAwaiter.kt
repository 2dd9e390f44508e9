package frame

/** Waits for the next frame; told through [fail] when the frame source fails. */
interface FrameAwaiter {
    fun fail(e: Throwable)
}
