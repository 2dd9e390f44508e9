/*
 * An open class that exposes its Context to Java as a plain field.
 */
package host

import android.content.Context

open class ReceiverHost(@JvmField val context: Context)
