package worker

import androidx.lifecycle.q0_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object ContextModule {
    /** Background work runs on the IO pool. */
    fun provideContext(source: q0_2): CoroutineContext = Dispatchers.IO
}
