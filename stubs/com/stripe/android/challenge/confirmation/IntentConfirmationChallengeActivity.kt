// Stand-in for the Stripe intent confirmation challenge screen.
package com.stripe.android.challenge.confirmation

import android.app.Activity

open class IntentConfirmationChallengeActivity : Activity() {
    companion object L
}
