/*
 * A plain holder with no methods: every constructor argument stays a read-only property, so
 * callers reach the request factory and executor through it.
 */
package analytics

import android.app.Application
import base.Loggers
import kotlin.coroutines.CoroutineContext
import network.RequestExecutor
import provision.MappedProvider

class ApiRepository(
    val application: Application,
    val config: MappedProvider,
    val product: Product,
    val context: CoroutineContext,
    val usage: Set<String>,
    val requestFactory: AnalyticsRequestFactory,
    val executor: RequestExecutor,
    val loggers: Loggers
)
