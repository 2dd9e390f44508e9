// Stand-in for Stripe's PaymentConfiguration store (obfuscated X4.u_2): its preferences.
package X4

import android.content.Context
import android.content.SharedPreferences

class u_2(context: Context) {
    @JvmField
    val a: SharedPreferences = context.getSharedPreferences("PaymentConfiguration", Context.MODE_PRIVATE)
}
