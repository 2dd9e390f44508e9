/*
 * Holds a kind, a deferred registry value and a default return URL.
 */
package googlepay

import deferred.DeferredValue
import returnurl.DefaultReturnUrl

class RegistryAction(val kind: Int, val registry: DeferredValue, val returnUrl: DefaultReturnUrl)
