/*
 * Tapping the already-selected tab scrolls the WebView to the top; tapping another tab selects it,
 * then loads its path via loadUrlIfOnline.
 */
package app.ui

import android.view.View
import co.ixtatia.app.MainActivity

class TabClickListener(
    private val tabIndex: Int,
    private val activity: MainActivity,
    private val tab: NavTab
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (tabIndex == activity.currentTab) {
            activity.webView.scrollTo(0, 0)
            return
        }
        activity.selectTab(tabIndex)
        activity.loadUrlIfOnline(tab.path)
    }
}
