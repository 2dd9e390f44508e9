// Stand-in for AndroidX Lifecycle's ViewModelProvider; only its Factory is used.
package androidx.lifecycle

import extras.ViewModelExtras

class ViewModelProvider {
    interface Factory {
        fun create(modelClass: Class<*>, extras: ViewModelExtras): ViewModel
    }
}
