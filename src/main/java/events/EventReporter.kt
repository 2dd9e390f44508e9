/*
 * Holds a request executor and an analytics request factory, without methods.
 */
package events

import analytics.AnalyticsRequestFactory
import network.RequestExecutor

class EventReporter(val executor: RequestExecutor, val requestFactory: AnalyticsRequestFactory)
