// Stand-in for the Stripe bank account collection screen.
package com.stripe.android.payments.bankaccount.ui

import android.app.Activity

open class CollectBankAccountActivity : Activity()
