// Stand-in for AndroidX SwipeRefreshLayout: a downward pull, when the child allows it, starts a refresh.
package androidx.swiperefreshlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class SwipeRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun interface OnChildScrollUpCallback {
        fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean
    }

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    var isRefreshing = false
    private var colorScheme = intArrayOf()
    private var scrollUpCallback: OnChildScrollUpCallback? = null
    private var refreshListener: OnRefreshListener? = null
    private var pullStartY = Float.NaN

    /**
     * Colors are only stored; unlike the AndroidX widget, this stub never draws a spinner.
     */
    fun setColorSchemeColors(vararg colors: Int) {
        colorScheme = colors
    }

    fun setOnChildScrollUpCallback(callback: OnChildScrollUpCallback?) {
        scrollUpCallback = callback
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> pullStartY =
                if (scrollUpCallback?.canChildScrollUp(this, getChildAt(0)) == true) Float.NaN else ev.y
            MotionEvent.ACTION_MOVE -> if (!isRefreshing && ev.y - pullStartY > PULL_DP * resources.displayMetrics.density) {
                pullStartY = Float.NaN
                isRefreshing = true
                refreshListener?.onRefresh()
            }
        }
        // Every event still reaches the child, unlike the AndroidX widget, which intercepts the
        // pull.
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val PULL_DP = 64
    }
}
