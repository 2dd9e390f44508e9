/*
 * Keeps every construction argument as a read-only property and adds no behaviour; the arguments
 * come in separately even though the handler also holds a ChallengeArgs.
 */
package challenge

import analytics.ApiRepository
import base.Loggers
import dispatch.Dispatcher
import events.EventReporter
import network.RequestOptions
import reporting.ErrorReporter

class ChallengeViewModel(
    val args: ChallengeArgs,
    val handler: ChallengeHandler,
    val dispatcher: Dispatcher,
    val errorReporter: ErrorReporter,
    val userAgent: String,
    val repository: ApiRepository,
    val eventReporter: EventReporter,
    val requestOptions: RequestOptions,
    val loggers: Loggers
)
