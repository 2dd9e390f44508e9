/*
 * Holds loggers and a coroutine context, with no methods of its own.
 */
package network

import base.Loggers
import kotlin.coroutines.CoroutineContext

class RequestExecutor(val loggers: Loggers, val context: CoroutineContext)
