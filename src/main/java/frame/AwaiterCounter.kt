package frame

import java.util.concurrent.atomic.AtomicInteger

/** Low 27 bits: number of awaiters; the 4 bits above: generation. */
typealias AwaiterCounter = AtomicInteger
