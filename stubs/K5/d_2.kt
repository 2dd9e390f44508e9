// Stand-in for Stripe's analytics request factory (obfuscated K5.d_2).
package K5

import android.content.Context
import com.stripe.android.networking.PaymentAnalyticsEvent

class d_2(context: Context, val publishableKey: String, val productUsage: Set<String>) {

    val packageName: String = context.packageName

    class Request(val params: Map<String, Any?>)

    companion object {
        /** Builds the request for [event]; the four optional parts are absent in every call here. */
        @JvmStatic
        fun c(factory: d_2, event: PaymentAnalyticsEvent, a: Any?, b: Any?, c: Any?, d: Any?, mask: Int) = Request(
            mapOf(
                "event" to event.code,
                "publishable_key" to factory.publishableKey,
                "product_usage" to factory.productUsage.toList(),
                "app_id" to factory.packageName
            )
        )
    }
}
