// Stand-in for the Stripe Financial Connections lite sheet screen: an activity with a horizontal progress bar.
package com.stripe.android.financialconnections.lite

import android.widget.ProgressBar

open class FinancialConnectionsSheetLiteActivity : d.h() {
    val progressBar: ProgressBar by lazy { ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal) }
}
