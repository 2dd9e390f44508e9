// Stand-in for AndroidX Lifecycle's ViewModelStore: view models kept by key.
package androidx.lifecycle

class ViewModelStore {
    private val map = HashMap<String, ViewModel>()

    fun get(key: String): ViewModel? = map[key]

    fun put(key: String, viewModel: ViewModel) {
        map[key] = viewModel
    }
}
