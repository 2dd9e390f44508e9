// Stand-in for AndroidX Activity's ActivityResultCallback.
package androidx.activity.result

fun interface ActivityResultCallback<O> {
    fun a(result: O)
}
