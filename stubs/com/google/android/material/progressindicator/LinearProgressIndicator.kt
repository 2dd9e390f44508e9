// Stand-in for Material's LinearProgressIndicator: a horizontal ProgressBar with c(progress, animated).
package com.google.android.material.progressindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class LinearProgressIndicator(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun c(progress: Int, animated: Boolean) {
        setProgress(progress, animated)
    }
}
