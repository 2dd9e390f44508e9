/*
 * A single-method interface, so a lambda taking a Context can implement it.
 */
package factories

import android.content.Context

fun interface ContextFactory {
    fun create(context: Context): Any?
}
