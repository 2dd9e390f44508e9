/*
 * Keeps its id suppliers, arguments and reporter as read-only properties, without methods.
 */
package challenge

import analytics.IdSupplier
import events.EventReporter

class ChallengeHandler(val firstSupplier: IdSupplier, val secondSupplier: IdSupplier, val args: ChallengeArgs, val reporter: EventReporter)
