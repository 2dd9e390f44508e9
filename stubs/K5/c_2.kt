// Stand-in for Stripe's PaymentConfiguration.init (obfuscated K5.c_2.f): stores the key and sets the instance.
package K5

import X4.u_2
import X4.v_2
import android.content.Context

object c_2 {
    @JvmStatic
    fun f(context: Context, publishableKey: String) {
        u_2(context).a.edit().putString("key_publishable_key", publishableKey).remove("key_account_id").apply()
        v_2.l_2 = v_2(publishableKey, null)
    }
}
