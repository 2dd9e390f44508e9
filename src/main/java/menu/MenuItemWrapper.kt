package menu

import android.content.Context
import android.view.MenuItem
import compat.CompatMenuItem

/** A framework MenuItem backed by a [CompatMenuItem]. */
class MenuItemWrapper(@JvmField val context: Context, private val item: CompatMenuItem) : MenuItem by item
