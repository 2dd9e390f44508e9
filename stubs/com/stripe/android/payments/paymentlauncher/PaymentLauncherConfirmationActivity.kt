// Stand-in for the Stripe payment launcher confirmation screen.
package com.stripe.android.payments.paymentlauncher

import android.app.Activity

open class PaymentLauncherConfirmationActivity : Activity() {
    companion object M
}
