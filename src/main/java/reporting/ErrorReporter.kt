package reporting

import analytics.AnalyticsRequestFactory
import duration.DurationProvider
import network.RequestExecutor

/** Its fields are set after construction, before first use. */
class ErrorReporter {
    lateinit var executor: RequestExecutor
    lateinit var requestFactory: AnalyticsRequestFactory
    lateinit var durationProvider: DurationProvider
}
