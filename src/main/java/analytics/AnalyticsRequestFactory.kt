/*
 * Bundles the application, a set of usage strings and a mapped config provider.
 */
package analytics

import android.app.Application
import provision.MappedProvider

class AnalyticsRequestFactory(val application: Application, val usage: Set<String>, val config: MappedProvider)
