/*
 * Starts MainActivity once with the network on and prints the loaded URL, the selected tab label
 * and whether the offline view is showing. It then asserts all three in one string. The
 * companion's online helper is shared with MainActivityTest to set up connectivity before each
 * launch.
 */
package co.ixtatia.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the app with the device online and prints what the screen shows (README's start command). */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {

    @Test
    fun start() {
        online(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val url = shadowOf(activity.webView).lastLoadedUrl
        // Reads the text label, the second child, of the tab at currentTab.
        val tab = ((activity.navBar.getChildAt(activity.currentTab) as LinearLayout).getChildAt(1) as TextView).text
        val offline = activity.offlineView.visibility == View.VISIBLE
        println("Loaded URL: $url\nSelected tab: $tab\nOffline view shown: $offline")
        // Joins the three values with spaces so one comparison checks them all.
        assertEquals("https://samplestore.example/destination Home false", "$url $tab $offline")
    }

    companion object {
        /** Plays the host's part: the active network has internet access, or there is none. */
        fun online(on: Boolean) {
            // Offline means null capabilities for the active network, not a network without
            // internet. Online adds the internet capability to fresh capabilities.
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val caps = if (on) ShadowNetworkCapabilities.newInstance() else null
            caps?.let { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }
    }
}
