/*
 * Holds a setting and a work context; it defines no methods.
 */
package network

import settings.Setting
import work.WorkContext

class NetworkClient(val setting: Setting, val context: WorkContext)
