/*
 * Drives MainActivity under Robolectric to check how its WebView shell behaves: startup from deep
 * links, saved state or no network; the tab bar; link routing; progress; offline handling and pull
 * to refresh; back navigation; downloads; file upload; and the JavaScript bridge for Google
 * sign-in, Facebook sign-in and Google Pay. Network state and sign-in or payment outcomes are set
 * through static switches before each call, and an @After step clears them. Results of the bridge
 * are read from the last JavaScript the activity evaluated in the page.
 */
package co.ixtatia.app

import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ChromeClient
import app.ui.WebBridge
import co.ixtatia.app.StartAppTest.Companion.online
import com.facebook.login.LoginManager
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The page the activity loads when no usable deep link or saved history is given.
     */
    private val home = "https://samplestore.example/destination"
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var a: MainActivity

    /**
     * Sets connectivity before setup, because the activity decides between loading and showing the
     * offline view while it starts. A saved bundle makes setup restore instead of starting fresh.
     */
    private fun launch(intent: Intent? = null, saved: Bundle? = null, on: Boolean = true): MainActivity {
        online(on)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).let { if (saved == null) it.setup() else it.setup(saved) }
        a = controller.get()
        return a
    }

    private val web get() = shadowOf(a.webView)
    private fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    /**
     * Each tab is a LinearLayout whose second child is its text label.
     */
    private fun label(i: Int) = (a.navBar.getChildAt(i) as LinearLayout).getChildAt(1) as TextView
    /**
     * Takes the next started activity off the shadow's queue, or returns null if none was started.
     */
    private fun started() = shadowOf(a).nextStartedActivity
    /**
     * The object the activity registered with the WebView under the JavaScript name IxtaTiaApp.
     */
    private fun bridge() = web.getJavascriptInterface("IxtaTiaApp") as WebBridge
    /**
     * A plain GET request. main chooses whether it counts as the main frame, which decides whether
     * an error on it shows the offline view.
     */
    private fun request(url: String, main: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = main
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    private fun chooser() = object : FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }
    /**
     * A press at y 0 followed by a move to y 900 drags far enough for the refresh layout to start
     * a refresh.
     */
    private fun pull() = listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 900f).forEach { (action, y) ->
        a.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
    }

    /**
     * The switches are static, so a credential, cancellation or Google Pay availability set by one
     * test would otherwise reach the next one.
     */
    @After
    fun resetStandIns() {
        v1.i_2.credential = null; v1.i_2.cancelled = false
        LoginManager.token = null; LoginManager.cancelled = false
        C5.m_2.available = false
    }

    @Test
    fun launchLoadsDeepLinkOrHomeOrShowsOfflineOrRestores() {
        // A link on a subdomain of the site is loaded as it is.
        launch(view("https://shop.samplestore.example/user/esim"))
        assertEquals("https://shop.samplestore.example/user/esim", web.lastLoadedUrl)
        launch(view("https://elsewhere.example/x"))
        // A link to another host is not loaded, and the home page is loaded instead.
        assertEquals(home, web.lastLoadedUrl)
        web.pushEntryToHistory("https://samplestore.example/help")
        val saved = Bundle().also { controller.saveInstanceState(it) }
        // Restoring from the saved bundle loads the history page instead of home.
        launch(saved = saved)
        assertEquals("https://samplestore.example/help", web.lastLoadedUrl)
        launch(on = false)
        // Started without a network, the activity loads nothing and shows the offline view.
        assertNull(web.lastLoadedUrl)
        assertEquals(View.VISIBLE, a.offlineView.visibility)
        online(true)
        // Retry once the network is back loads the home page.
        a.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(home, web.lastLoadedUrl)
    }

    @Test
    fun tabTapHighlightsAndLoadsAndReTapScrollsToTop() {
        launch()
        a.navBar.getChildAt(1).performClick()
        // Tapping tab 1 loads its page.
        assertEquals("https://samplestore.example/user/esim/active", web.lastLoadedUrl)
        // Marks the tab as selected: orange, underlined, bold. The other tabs get the inactive
        // color and no underline.
        assertEquals(a.getColor(R.color.orange), label(1).currentTextColor)
        assertTrue(label(1).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0 && label(1).typeface == Typeface.DEFAULT_BOLD)
        assertEquals(a.getColor(R.color.navInactive), label(0).currentTextColor)
        assertFalse(label(0).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        a.webView.scrollTo(0, 300)
        a.navBar.getChildAt(1).performClick()
        // Tapping the tab that is already selected scrolls the page back to the top instead of
        // reloading it.
        assertEquals(0, a.webView.scrollY)
        online(false)
        a.navBar.getChildAt(2).performClick()
        // While offline, a tab tap still changes currentTab but shows the offline view.
        assertEquals(2, a.currentTab)
        assertEquals(View.VISIBLE, a.offlineView.visibility)
    }

    @Test
    fun finishedPageSelectsItsTab() {
        launch()
        // Maps each path to the tab it selects. /user/esim goes to 1, but /user/order/payment goes
        // to 0 while /user/orders goes to 2, so prefixes alone do not decide the tab.
        val cases = mapOf("/user/esim/x" to 1, "/user/order/payment/1" to 0, "/user/orders" to 2, "/help" to 2,
            "/contact" to 2, "/ticket/9" to 2, "/policy" to 2, "/shop" to 0)
        for ((path, tab) in cases) {
            a.webView.webViewClient.onPageFinished(a.webView, "https://samplestore.example$path")
            assertEquals(path, tab, a.currentTab)
        }
        // A finished page on another host falls back to tab 0.
        a.webView.webViewClient.onPageFinished(a.webView, "https://elsewhere.example/user")
        assertEquals(0, a.currentTab)
    }

    @Test
    fun ownLinksStayAndOthersOpenOutside() {
        launch()
        // Matching the host ignores case, so the page stays in the WebView and nothing is started
        // outside.
        assertFalse(a.webView.webViewClient.shouldOverrideUrlLoading(a.webView, request("https://SHOP.samplestore.example/a")))
        assertNull(started())
        // A host that only ends in the site's name counts as foreign and opens in an outside
        // activity.
        assertTrue(a.webView.webViewClient.shouldOverrideUrlLoading(a.webView, request("https://xsamplestore.example/a")))
        assertEquals(Uri.parse("https://xsamplestore.example/a"), started().data)
        // Non-http links such as mailto are also taken out of the WebView.
        assertTrue(a.webView.webViewClient.shouldOverrideUrlLoading(a.webView, request("mailto:shop@samplestore.example")))
    }

    @Test
    fun progressBarFollowsThePage() {
        launch()
        // The bar shows when a page starts, follows the progress, and hides at 100.
        a.webView.webViewClient.onPageStarted(a.webView, home, null)
        assertEquals(View.VISIBLE, a.progressBar.visibility)
        a.webView.webChromeClient!!.onProgressChanged(a.webView, 40)
        assertEquals(40, a.progressBar.progress)
        a.webView.webChromeClient!!.onProgressChanged(a.webView, 100)
        assertEquals(View.GONE, a.progressBar.visibility)
    }

    @Test
    fun sheetModeShowsProgressOnTheSheetBar() {
        val sheet = Robolectric.buildActivity(FinancialConnectionsSheetLiteActivity::class.java).setup().get()
        // A ChromeClient built for the sheet activity with 1 shows progress on that activity's own
        // bar, and hides it at 100.
        val client = ChromeClient(sheet, 1)
        client.onProgressChanged(WebView(sheet), 70)
        assertEquals(listOf(View.VISIBLE, 70), sheet.progressBar.run { listOf(visibility, progress) })
        client.onProgressChanged(WebView(sheet), 100)
        assertEquals(View.GONE, sheet.progressBar.visibility)
    }

    @Test
    fun offlineViewRetryAndPullToRefresh() {
        launch()
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "offline"
        }
        // An error on a subframe request leaves the page alone.
        a.webView.webViewClient.onReceivedError(a.webView, request(home, main = false), error)
        assertEquals(View.GONE, a.offlineView.visibility)
        // The same error on the main frame shows the offline view.
        a.webView.webViewClient.onReceivedError(a.webView, request(home), error)
        assertEquals(View.VISIBLE, a.offlineView.visibility)
        online(false)
        // Retry while still offline keeps the offline view.
        a.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(View.VISIBLE, a.offlineView.visibility)
        online(true)
        // Retry when online hides the view and reloads exactly once.
        a.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(View.GONE, a.offlineView.visibility)
        assertEquals(1, web.reloadInvocations)
        // A pull also reloads.
        pull()
        assertEquals(2, web.reloadInvocations)
        a.webView.webViewClient.onPageFinished(a.webView, home)
        online(false)
        // Offline, a pull does not stay in the refreshing state and shows the offline view
        // instead.
        pull()
        assertFalse(a.swipeRefresh.isRefreshing)
        assertEquals(View.VISIBLE, a.offlineView.visibility)
        a.swipeRefresh.isRefreshing = false
        pull()
        assertFalse(a.swipeRefresh.isRefreshing)
    }

    @Test
    fun backGoesBackInHistoryElseFinishes() {
        launch()
        // Back goes back in the WebView's history while there is one. Otherwise it finishes the
        // activity.
        web.setCanGoBack(true)
        a.onBackPressedDispatcherCompat()
        assertEquals(1, web.goBackInvocations)
        assertFalse(a.isFinishing)
        web.setCanGoBack(false)
        a.onBackPressedDispatcherCompat()
        assertTrue(a.isFinishing)
    }

    private fun MainActivity.onBackPressedDispatcherCompat() = @Suppress("DEPRECATION") onBackPressed()

    @Test
    fun newIntentLoadsOnlyOwnSiteLinks() {
        launch()
        // A new intent for another host is ignored and the current page stays, while a link on the
        // site is loaded.
        controller.newIntent(view("https://elsewhere.example/p"))
        assertEquals(home, web.lastLoadedUrl)
        controller.newIntent(view("https://samplestore.example/help"))
        assertEquals("https://samplestore.example/help", web.lastLoadedUrl)
    }

    @Test
    fun downloadOpensOutside() {
        launch()
        // A download is handed to an outside activity with its URL as the data.
        web.downloadListener.onDownloadStart("https://cdn.example/f.pdf", "ua", "", "application/pdf", 10)
        assertEquals(Uri.parse("https://cdn.example/f.pdf"), started().data)
    }

    /** Plays the WebView provider's part, which parses the chooser's result: the picked file, or null. */
    private fun webViewProvider(): Any {
        // Builds a dynamic proxy for the named interface that answers every call with
        // answer(methodName, args).
        fun proxy(name: String, answer: (String, Array<Any?>?) -> Any?) = Class.forName(name).let { type ->
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) }
        }
        // Ignores the method name. It reads the result code from args[0] and the result intent
        // from args[1], and returns the intent's data as a one-item array only for RESULT_OK, else
        // null.
        val statics = proxy("android.webkit.WebViewFactoryProvider\$Statics") { _, args ->
            (args!![1] as Intent?)?.data?.takeIf { args[0] == Activity.RESULT_OK }?.let { arrayOf(it) }
        }
        // The provider answers only getStatics. Every other call returns null.
        return proxy("android.webkit.WebViewFactoryProvider") { name, _ -> statics.takeIf { name == "getStatics" } }
    }

    @Test
    fun uploadHandsTheChosenFileToThePage() {
        launch()
        // Puts the proxy into the framework's cached provider field so that parsing the file
        // chooser result reaches it. The field is cleared at the end of the test so later tests do
        // not see it.
        val providerField = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance")
        providerField.isAccessible = true
        providerField.set(null, webViewProvider())
        val answers = mutableListOf<List<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { answers += it?.toList() }
        assertTrue(a.webView.webChromeClient!!.onShowFileChooser(a.webView, callback, chooser()))
        assertTrue(a.webView.webChromeClient!!.onShowFileChooser(a.webView, callback, chooser()))
        // A second chooser opened while one is pending answers the first callback with null and
        // takes over.
        assertEquals(listOf<List<Uri>?>(null), answers)
        val picked = Uri.parse("content://media/1")
        // An OK result with a picked file hands that file to the page.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        a.webView.webChromeClient!!.onShowFileChooser(a.webView, callback, chooser())
        // A cancelled result hands null to the page.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        providerField.set(null, null)
        assertEquals(listOf(null, listOf(picked), null), answers)
    }

    @Test
    fun googleSignInResultsAndRejections() {
        launch()
        bridge().googleSignIn("client-id", "n")
        // With no credential, the result is reported to the page as failed with a message, and the
        // arguments are in double quotes.
        assertEquals("window.tsGoogleResult && tsGoogleResult(\"failed\",\"No credentials available\")", web.lastEvaluatedJavascript)
        v1.i_2.cancelled = true
        bridge().googleSignIn("client-id", "n")
        assertTrue(web.lastEvaluatedJavascript.endsWith("(\"cancel\",\"\")"))
        v1.i_2.cancelled = false
        val data = Bundle().apply { putString(android.support.v4.media.session.a_2.ID_TOKEN_KEY, "tok") }
        v1.i_2.credential = v1.o_2("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data)
        bridge().googleSignIn("client-id", "n")
        assertTrue(web.lastEvaluatedJavascript.endsWith("(\"ok\",\"tok\")"))
        // A blank client id is rejected before anything is asked, with an empty message in single
        // quotes.
        bridge().googleSignIn(" ", "n")
        assertEquals("window.tsGoogleResult && tsGoogleResult('failed','')", web.lastEvaluatedJavascript)
        // Sets a known last script so the next check proves a new answer was written. Once the
        // page is on another host, sign-in only answers failed.
        a.webView.evaluateJavascript("x", null)
        a.webView.loadUrl("https://elsewhere.example/")
        bridge().googleSignIn("client-id", "n")
        assertTrue(web.lastEvaluatedJavascript.endsWith("('failed','')"))
    }

    @Test
    fun facebookSignInResults() {
        launch()
        bridge().facebookSignIn()
        assertTrue(web.lastEvaluatedJavascript.endsWith("(\"failed\",\"No Facebook account signed in\")"))
        LoginManager.cancelled = true
        bridge().facebookSignIn()
        assertTrue(web.lastEvaluatedJavascript.endsWith("(\"cancel\",\"\")"))
        LoginManager.cancelled = false
        LoginManager.token = "fb-token"
        bridge().facebookSignIn()
        assertEquals("window.tsFacebookResult && tsFacebookResult(\"ok\",\"fb-token\")", web.lastEvaluatedJavascript)
    }

    @Test
    fun googlePayReadinessPaymentAndRejections() {
        launch()
        // m_2.isReady returns the static available flag, which is false here, so readiness is
        // false and payment fails at once.
        assertFalse(bridge().googlePayReady())
        bridge().payWithGooglePay("pk_test_1", "pi_secret")
        assertTrue(web.lastEvaluatedJavascript.startsWith("window.tsGooglePayResult && tsGooglePayResult('failed',\"Google Pay n'est pas"))
        C5.m_2.available = true
        // Readiness is read when the activity starts and delivered through a coroutine, so the
        // main looper must be idled before asking.
        launch()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bridge().googlePayReady())
        // A secret key starting with sk_, or a blank client secret, is rejected as invalid payment
        // data.
        for ((key, secret) in listOf("sk_1" to "pi_secret", "pk_test_1" to " ")) {
            bridge().payWithGooglePay(key, secret)
            assertTrue(web.lastEvaluatedJavascript.endsWith("('failed',\"Invalid payment data\")"))
        }
        bridge().payWithGooglePay("pk_test_1", "pi_secret")
        // A valid payment stores the publishable key in the ixtatia preferences. It then launches
        // the payment screen with the client secret as an extra.
        assertEquals("pk_test_1", a.getSharedPreferences("ixtatia", 0).getString("stripe_pk", null))
        val pay = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals("pi_secret", pay.getStringExtra("client_secret"))
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, null)
        assertEquals("window.tsGooglePayResult && tsGooglePayResult(\"completed\",\"\")", web.lastEvaluatedJavascript)
        a.webView.loadUrl("https://elsewhere.example/")
        bridge().payWithGooglePay("pk_test_1", "pi_secret")
        // When the page is on another host, no payment screen is launched.
        assertNull(shadowOf(a).nextStartedActivityForResult)
    }

    @Test
    fun insetsPadTheBarsAndSplashWaits() {
        launch()
        val content = a.findViewById<View>(android.R.id.content)
        // dispatchOnPreDraw returns true while a pre-draw listener cancels drawing, which holds
        // back the first frame during the splash.
        assertTrue("first frame held back", content.viewTreeObserver.dispatchOnPreDraw())
        val insets = WindowInsets.Builder()
            .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(WindowInsets.Type.navigationBars(), Insets.of(5, 0, 7, 48)).build()
        val bottomView = a.findViewById<View>(R.id.appBottomNav)
        bottomView.dispatchApplyWindowInsets(insets)
        // The bottom view takes left, right and top padding from the system bars, but not bottom
        // padding.
        assertEquals(listOf(5, 24, 7, 0), listOf(bottomView.paddingLeft, bottomView.paddingTop, bottomView.paddingRight, bottomView.paddingBottom))
        // The nav bar's bottom padding is 6 dp plus the navigation bar's 48 px inset.
        assertEquals(a.dpToPx(6) + 48, a.navBar.paddingBottom)
        // Four seconds later the listener no longer holds drawing back.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4))
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
    }

    @Test
    fun lifecyclePausesResumesAndSavesTheWebView() {
        launch()
        web.pushEntryToHistory(home)
        // Pause and resume of the activity are passed on to the WebView.
        controller.pause()
        assertTrue(web.wasOnPauseCalled())
        controller.resume()
        assertTrue(web.wasOnResumeCalled())
        val out = Bundle().also { controller.saveInstanceState(it) }
        // Saving state includes the WebView history, which the shadow writes under its own key.
        assertEquals(arrayListOf(home), out.getStringArrayList("ShadowWebView.History"))
    }
}
