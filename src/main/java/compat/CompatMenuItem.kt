/*
 * Extends the framework MenuItem without adding members; MenuItemWrapper delegates to it.
 */
package compat

import android.view.MenuItem

interface CompatMenuItem : MenuItem
