// Stand-in for the Stripe payment authentication web-view screen: its view binding and cancel.
package com.stripe.android.view

import android.app.Activity
import android.webkit.WebView

class PaymentAuthWebViewActivity : Activity() {
    private val binding by lazy { Binding(WebView(this)) }

    /** The screen's view binding; the same instance on every call. */
    fun s(): Binding = binding

    /** Cancels the screen. */
    fun q() {
        setResult(RESULT_CANCELED)
        finish()
    }

    class Binding(val e: WebView)
}
