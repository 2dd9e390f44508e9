package lookup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import extras.ViewModelExtras
import kotlin.reflect.KClass

class ViewModelLookup(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: ViewModelExtras,
) {
    /** The model stored under [key] if it is a [modelClass], else a new one from the factory, stored there. */
    fun get(key: String, modelClass: KClass<*>): ViewModel {
        val existing = store.get(key)
        if (existing != null && modelClass.isInstance(existing)) return existing
        val created = factory.create(modelClass.java, extras)
        store.put(key, created)
        return created
    }
}
