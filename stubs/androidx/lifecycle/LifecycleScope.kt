// Stand-in for AndroidX Lifecycle's lifecycleScope: the activity's main-thread scope, cancelled on destroy.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

val d.h.lifecycleScope: CoroutineScope get() = scope
