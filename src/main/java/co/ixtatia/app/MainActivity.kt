/*
 * Hosts the store website in a full-screen WebView with a native three-tab bottom bar,
 * pull-to-refresh and an offline panel, and sets up a Stripe Google Pay launcher alongside it.
 * onCreate builds everything in a fixed order: views, insets, payment setup, WebView settings and
 * clients, tabs, refresh and retry handlers, then the first page load or a restored WebView state.
 * Every page load funnels through loadUrlIfOnline, which either hides the offline panel and loads,
 * or calls showOfflineState. The shared fields currentTab and tabViews tie the bottom bar to the
 * current page: selectTab only recolors, and syncTabForUrl maps a URL path to a tab index. Native
 * results reach the page only as JavaScript calls made through evaluateJavascript.
 */
package co.ixtatia.app

import C5.p_2
import C5.q_2
import C5.r_2

import K5.d_2

import X4.u_2
import X4.v_2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.a_2
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.J_2
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.stripe.android.googlepaylauncher.GooglePayLauncherContract
import com.stripe.android.networking.PaymentAnalyticsEvent

import app.ui.ChromeClient
import app.ui.DownloadStartListener
import app.ui.NavTab
import app.ui.TabClickListener
import app.ui.ViewInsetsHelper
import app.ui.WebBridge

import app.web.AppWebViewClient
import app.web.ResultHelper

import j.h

import j2.j_2

import kotlinx.coroutines.launch

import m1.c_2

import n5.n_2

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import org.json.JSONObject

import p1.F
import p1.t0_2
import p1.u0_2
import p1.w0_2
import p1.x0_2

class MainActivity : h() {

    lateinit var webView: WebView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var progressBar: LinearProgressIndicator
    lateinit var navBar: LinearLayout
    lateinit var offlineView: View
    var offlineShown = false
    /**
     * Replaced in onCreate by a deep-link URL or the home URL; the retry button loads it when the
     * WebView has never loaded a page.
     */
    var startUrl = "https://samplestore.example/destination"
    /**
     * Uses the monotonic clock, so the value is unaffected by wall-clock changes and only makes
     * sense compared with other elapsedRealtime readings.
     */
    val createdAtMillis = SystemClock.elapsedRealtime()

    /**
     * Always holds an index into tabs; syncTabForUrl compares against it so tabs are restyled only
     * when the target actually changes.
     */
    var currentTab = HOME_TAB_INDEX
    /**
     * The list position is the tab number used by selectTab and syncTabForUrl: 0 is home, 1 is
     * eSIM, 2 is account.
     */
    val tabs = listOf(
        NavTab(
            iconRes = R.drawable.ic_tab_home,
            path = "https://samplestore.example/destination",
            labelRes = R.string.tab_home
        ),
        NavTab(
            iconRes = R.drawable.ic_tab_esim,
            path = "https://samplestore.example/user/esim/active",
            labelRes = R.string.tab_esim
        ),
        NavTab(
            iconRes = R.drawable.ic_tab_account,
            path = "https://samplestore.example/user/dashboard",
            labelRes = R.string.tab_account
        )
    )
    /**
     * Filled in the same order as tabs during onCreate, so entry i styles tab i; it stays empty
     * until the tab loop has run.
     */
    val tabViews = mutableListOf<Pair<ImageView, TextView>>()

    var uploadCallback: ValueCallback<Array<Uri>>? = null
    val resultHelper = ResultHelper(this)

    /**
     * Registered as a property initializer so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires; every result goes to resultHelper.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> resultHelper.handle(result) }

    lateinit var googlePayState: C5.w_2
    var googlePayAvailable = false
    @Volatile
    var pendingLoad: Boolean = false

    /**
     * The window.tsGoogleResult guard makes this a no-op when the page has not defined the hook,
     * and JSONObject.quote escapes both arguments into JavaScript string literals. Like any
     * evaluateJavascript call, it must run on the main thread.
     */
    fun sendGoogleResult(status: String, token: String?) {
        webView.evaluateJavascript(
            "window.tsGoogleResult && tsGoogleResult(${JSONObject.quote(status)},${JSONObject.quote(token)})",
            null
        )
    }

    @SuppressLint("SetJavaScriptEnabled", "RequiresFeature")
    override fun onCreate(savedInstanceState: Bundle?) {
        val splash: Z4.w_2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            c_2(this)
        } else {
            Z4.w_2(this)
        }
        splash.y()
        super.onCreate(savedInstanceState)
        splash.C(ViewInsetsHelper(this))
        B2.g_2.U(window, false)
        setContentView(R.layout.activity_main)

        webView = findViewById(R.id.webView)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        progressBar = findViewById(R.id.progressBar)
        navBar = findViewById(R.id.navBar)
        offlineView = findViewById(R.id.offlineView)

        // Bottom nav: system bar appearance and window insets
        val bottomView = findViewById<View>(R.id.appBottomNav)
        val keyboardController = o.l(bottomView, 5)
        val sdk = Build.VERSION.SDK_INT
        (if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            x0_2(window, keyboardController)
        } else if (sdk >= Build.VERSION_CODES.R) {
            w0_2(window, keyboardController)
        } else if (sdk >= Build.VERSION_CODES.O) {
            u0_2(window, keyboardController)
        } else {
            t0_2(window, keyboardController)
        }).K(true)
        F.k(bottomView, ViewInsetsHelper(this))

        // ---- Stripe Google Pay ----
        val prefs = getSharedPreferences("ixtatia", Context.MODE_PRIVATE)
        K5.c_2.f(applicationContext, prefs.getString("stripe_pk", null) ?: "pk_live_placeholder")
        val googlePayConfig = r_2(
            C5.k.Test,
            "US",
            "SampleStore Mobile",
            false,
            q_2(false, p_2.Min, false),
            true,
            true,
            emptyList()
        )
        val readyCallback = ViewInsetsHelper(this)
        val resultCallback = ViewInsetsHelper(this)
        val googlePayResultLauncher = registerForActivityResult(GooglePayLauncherContract(), C5.l(0, resultCallback))
        val googlePayFactory = C5.m_2(0, this, googlePayConfig)
        // The cached configuration wins; otherwise it is rebuilt from the stored publishable key
        // and account id and cached for later calls. With no stored key, onCreate throws, so the
        // activity cannot start.
        var paymentConfig: v_2? = v_2.l_2
        if (paymentConfig == null) {
            val configPrefs = u_2(this).a
            val publishableKey = configPrefs.getString("key_publishable_key", null)
            paymentConfig = if (publishableKey != null) {
                v_2(publishableKey, configPrefs.getString("key_account_id", null))
            } else {
                null
            }
            if (paymentConfig == null) {
                throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
            }
            v_2.l_2 = paymentConfig
        }
        val productUsage = setOf("GooglePayLauncher")
        // Analytics requests are tagged with the configuration's key and the single product-usage
        // label GooglePayLauncher.
        val analyticsRequestFactory = d_2(this, paymentConfig.j, productUsage)
        val analyticsExecutor = n_2()
        val launcher = C5.w_2()
        launcher.b = googlePayConfig
        launcher.c = readyCallback
        launcher.d = googlePayResultLauncher
        launcher.e = googlePayFactory
        // The init analytics event is sent only once per process
        if (!C5.w_2.f) {
            C5.w_2.f = true
            analyticsExecutor.a(
                d_2.c(analyticsRequestFactory, PaymentAnalyticsEvent.GooglePayLauncherInit, null, null, null, null, 126)
            )
        }
        // The launcher's startup coroutine is tied to lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(block = C5.n_2(launcher, null))
        googlePayState = launcher
        // ---- end Stripe ----

        // ---- WebView settings ----
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            mediaPlaybackRequiresUserGesture = false
            setSupportZoom(false)
            builtInZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // The appended token lets the site tell requests from this app apart from ordinary
            // browser traffic.
            userAgentString = userAgentString + " IxtaTiaApp/1.0"
        }
        // Pages reach the bridge as window.IxtaTiaApp, the same name the native code uses nowhere
        // else, so renaming it breaks the site's calls.
        webView.addJavascriptInterface(WebBridge(this), "IxtaTiaApp")

        // Enable the Payment Request API in the WebView where supported
        if (a_2.o("PAYMENT_REQUEST")) {
            val paymentSettings = webView.settings
            // Reaching this point without framework support is treated as fatal rather than
            // skipped.
            if (!j_2.b.b()) {
                throw UnsupportedOperationException(
                    "This method is not supported by the current version of the framework and the current WebView APK"
                )
            }
            val compatSettings: E3.u_2 = try {
                val boundarySettings = o7.a_2.k(
                    WebSettingsBoundaryInterface::class.java,
                    (j2.k.a.k_2 as WebkitToCompatConverterBoundaryInterface).convertSettings(paymentSettings)
                ) as WebSettingsBoundaryInterface
                E3.u_2(29, boundarySettings)
            } catch (e: ClassCastException) {
                // A ClassCastException is tolerated only on Android 11 with the WebSettingsWrapper
                // class; in every other case it is rethrown and onCreate fails.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R ||
                    "android.webkit.WebSettingsWrapper" != paymentSettings.javaClass.canonicalName
                ) {
                    throw e
                }
                Log.e(
                    "WebSettingsCompat",
                    "Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. See https://crbug.com/388824130 for more info.",
                    e
                )
                j2.g_2(29, null)
            }
            compatSettings.w()
        }

        // ---- Cookies ----
        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies are enabled per WebView, so this applies only to webView and not to
        // other WebView instances.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // ---- WebView client & chrome client ----
        webView.setBackgroundColor(getColor(R.color.navy))
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.webViewClient = AppWebViewClient(2, this)
        webView.webChromeClient = ChromeClient(this, 0)

        // ---- Download support ----
        webView.setDownloadListener(DownloadStartListener(this))

        // ---- Bottom nav tabs ----
        tabs.forEachIndexed { index, tab ->
            val container = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                // Zero width with weight 1 gives each of the three tab containers an equal share
                // of the bar's width.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                isClickable = true
                isFocusable = true
                val rippleAttr = TypedValue()
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless, rippleAttr, true
                )
                setBackgroundResource(rippleAttr.resourceId)
                // The container is what receives clicks, so it carries the tab label for
                // accessibility services.
                contentDescription = getString(tab.labelRes)
            }

            val icon = ImageView(this).apply {
                setImageResource(tab.iconRes)
                layoutParams = LinearLayout.LayoutParams(dpToPx(24), dpToPx(24))
            }

            val label = TextView(this).apply {
                setText(tab.labelRes)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                gravity = Gravity.CENTER
                maxLines = 1
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dpToPx(3) }
            }

            container.addView(icon)
            container.addView(label)
            container.setOnClickListener(TabClickListener(index, this, tab))
            navBar.addView(container)
            // Adding the pair right after adding the container keeps tabViews index-aligned with
            // both tabs and navBar's children.
            tabViews.add(icon to label)
        }

        // Runs after the loop because selectTab only styles views already present in tabViews.
        selectTab(HOME_TAB_INDEX)

        // ---- Pull-to-refresh ----
        swipeRefresh.setColorSchemeColors(getColor(R.color.orange))
        // Returning true tells SwipeRefreshLayout that the child can still scroll up, which blocks
        // the pull gesture while the page is scrolled down or the offline panel is showing.
        swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            offlineView.visibility == View.VISIBLE || webView.scrollY > 0
        }
        swipeRefresh.setOnRefreshListener {
            if (isNetworkAvailable()) {
                offlineView.visibility = View.GONE
                webView.reload()
            } else {
                // The spinner must be stopped by hand here, because no reload starts that would
                // end it.
                swipeRefresh.isRefreshing = false
                showOfflineState()
            }
        }

        // ---- Retry button ----
        findViewById<Button>(R.id.btnRetry).setOnClickListener {
            if (isNetworkAvailable()) {
                offlineView.visibility = View.GONE
                // A start without network loaded nothing, so there is no page to reload yet.
                if (webView.url == null) webView.loadUrl(startUrl) else webView.reload()
            } else {
                showOfflineState()
            }
        }

        // ---- Back handling ----
        i().a(J_2(3, this), this)

        // Load initial URL (or restore WebView state)
        val restored = savedInstanceState?.let { webView.restoreState(it) }
        // restoreState yields null both when no state was saved and when the saved state could not
        // be restored, and both cases fall back to a fresh load.
        if (restored == null) {
            // Only deep links to the site's own host are honored; any other URI, or no URI at all,
            // starts at the home page.
            startUrl = intent?.data?.toString()?.let { uri ->
                val parsed = Uri.parse(uri)
                if (isOwnSiteUrl(parsed)) uri else "https://samplestore.example/destination"
            } ?: "https://samplestore.example/destination"
            loadUrlIfOnline(startUrl)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // URIs for other hosts are ignored here instead of being opened externally.
        intent.data?.let { uri ->
            if (isOwnSiteUrl(uri)) loadUrlIfOnline(uri.toString())
        }
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // Flushing on pause writes cookies such as the login session to storage before the process
        // can be killed in the background.
        CookieManager.getInstance().flush()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState in onCreate; the back/forward history is all that gets saved,
        // and the start URL is not.
        webView.saveState(outState)
    }

    // ---- Tab selection ----
    fun selectTab(index: Int) {
        // An index outside 0..2 styles every tab as inactive and throws nothing.
        currentTab = index
        val activeColor = getColor(R.color.orange)
        val inactiveColor = getColor(R.color.navInactive)
        tabViews.forEachIndexed { i, (icon, label) ->
            val color = if (i == index) activeColor else inactiveColor
            icon.imageTintList = android.content.res.ColorStateList.valueOf(color)
            label.setTextColor(color)
            label.typeface = if (i == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // Underline active tab
            label.paintFlags = if (i == index) {
                label.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                // Clearing only the underline bit keeps any other paint flags the label already
                // has.
                label.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
    }

    // ---- Deep-link: keep in-app for the site's own domain ----
    fun isOwnSiteUrl(uri: Uri): Boolean {
        // A URI without a host, such as a mailto link, is never treated as the site's own.
        val host = uri.host?.lowercase() ?: return false
        // The dot in the suffix check means a subdomain such as shop.<site> matches, while a host
        // that merely ends with the same letters without a dot does not.
        return host == "samplestore.example" || host.endsWith(".samplestore.example")
    }

    // ---- Open in external browser/app ----
    fun openExternally(uri: Uri) {
        try {
            // NEW_TASK makes the target open in its own task instead of on top of this activity.
            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (_: android.content.ActivityNotFoundException) { /* no handler */ }
    }

    // ---- Tab URL recognition ----
    fun syncTabForUrl(url: String?) {
        // Foreign-host URLs return early, so the highlighted tab stays where it was while an
        // outside page is shown.
        if (url == null) return
        val uri = Uri.parse(url) ?: return
        if (!isOwnSiteUrl(uri)) return
        val path = uri.path ?: "/"
        // Order matters because the first matching prefix wins: /user/esim/active gives 1,
        // /user/order/payment/5 gives 0, /user/dashboard gives 2, and anything else, including a
        // missing path read as "/", gives 0. The prefixes are plain string tests, so /helpdesk
        // also matches /help.
        val target = when {
            path.startsWith("/user/esim") -> 1
            path.startsWith("/user/order/payment") -> 0
            path.startsWith("/user")    -> 2
            path.startsWith("/help")    -> 2
            path.startsWith("/contact") -> 2
            path.startsWith("/ticket")  -> 2
            path.startsWith("/policy")  -> 2
            else                        -> 0
        }
        if (currentTab != target) selectTab(target)
    }

    // ---- Network check ----
    fun isNetworkAvailable(): Boolean {
        // Without a ConnectivityManager the device is assumed online, while having no active
        // network counts as offline.
        val cm = getSystemService(ConnectivityManager::class.java) ?: return true
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        // Only the INTERNET capability is checked, not validation, so a network behind a captive
        // portal still counts as available.
        return caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * All first loads and deep-link loads go through here, so the offline panel is hidden on every
     * successful load attempt.
     */
    fun loadUrlIfOnline(url: String) {
        if (isNetworkAvailable()) {
            offlineView.visibility = View.GONE
            webView.loadUrl(url)
        } else {
            showOfflineState()
        }
    }

    fun showOfflineState() {
        // Sets offlineShown but never clears it here.
        offlineShown = true
        progressBar.visibility = View.GONE
        // Stops any spinner from a refresh that triggered this, so it cannot keep spinning over
        // the offline panel.
        swipeRefresh.isRefreshing = false
        offlineView.visibility = View.VISIBLE
    }

    // ---- Facebook sign-in result bridge ----
    fun sendFacebookResult(status: String, token: String?) {
        // Mirrors sendGoogleResult: the page hook is optional, and both values are passed as
        // quoted string literals.
        webView.evaluateJavascript(
            "window.tsFacebookResult && tsFacebookResult(${JSONObject.quote(status)},${JSONObject.quote(token)})",
            null
        )
    }

    /**
     * Truncates toward zero. At density 2.75, 24 dp gives 66 px, and 3 dp gives 8.25, which
     * becomes 8 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object {
        // Both the initial selectTab call and the currentTab default use this index, which is also
        // the fallback tab in syncTabForUrl.
        const val HOME_TAB_INDEX = 0
    }
}
