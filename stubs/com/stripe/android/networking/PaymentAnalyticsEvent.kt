// Stand-in for Stripe's payment analytics events.
package com.stripe.android.networking

enum class PaymentAnalyticsEvent(val code: String) {
    GooglePayLauncherInit("googlepaylauncher_init")
}
