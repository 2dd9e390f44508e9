/*
 * Checks CallbackAdapter, which runs one of many small actions picked by an integer kind, on a
 * target given at construction and an argument given on invoke. Tests group the kinds by area:
 * auth flow starters, element text, serialization descriptors and JSON encoding, snapshot reads,
 * recomposer shutdown, typeface caching, semantics and image views, and activity actions.
 */
package app.insets

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import browserflow.BrowserFlowStarter
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.view.PaymentAuthWebViewActivity
import confirmflow.*
import descriptors.*
import fonts.*
import json.JsonElement
import jsonencoding.TreeEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import paymentflow.*
import runtime.*
import semantics.*
import snapshots.*
import state.*
import wrappers.*
import java.util.AbstractMap.SimpleEntry
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    /**
     * A fresh adapter per call, so no state is shared between calls.
     */
    private fun call(kind: Int, target: Any?, arg: Any? = null) = CallbackAdapter(kind, target).invoke(arg)
    private val host = object : hosts.AuthHost {}

    @Test
    fun flowStartersUseLauncherElseHost() {
        val launcher = g.g_2(Activity(), 0, StartActivityForResult())
        val confirm = ConfirmFlowAuthenticator()
        // Kinds 15 and 11 build a starter around the host until a launcher is set, then around the
        // launcher.
        assertSame(host, (call(15, confirm, host) as ConfirmFlowStarter).host)
        confirm.launcher = launcher
        assertSame(launcher, (call(15, confirm, host) as ConfirmFlowStarter).launcher)
        val payment = PaymentFlowAuthenticator()
        assertSame(host, (call(11, payment, host) as PaymentFlowStarter).host)
        payment.launcher = launcher
        assertSame(launcher, (call(11, payment, host) as PaymentFlowStarter).launcher)
        var gets = 0
        val challenge = challengeflow.ChallengeFlowAuthenticator()
        val provider = object : inject.Provider<Any> { override fun get() = challenge.also { gets++ } }
        repeat(2) { assertSame(host, (call(12, provider, host) as BrowserFlowStarter).host) }
        challenge.launcher = launcher
        assertSame(launcher, (call(12, provider, host) as BrowserFlowStarter).launcher)
        // Kind 12 asks its provider again on every call, three in all, rather than keeping the
        // first answer.
        assertEquals(3, gets)
        // Kind 13 needs no target and wraps the host.
        assertSame(host, (call(13, null, host) as BrowserFlowStarter).host)
    }

    @Test
    fun elementTextsMarkSelfReference() {
        // Kind 19 renders element 0 as its name, a colon and its descriptor's serial name.
        assertEquals("id: kotlin.Int", call(19, SerialDescriptor("X", listOf("id"), listOf(SerialDescriptor("kotlin.Int"))), 0))
        val list = mutableListOf<Any?>(5).apply { add(this) }
        // Kind 25 prints an element with toString but the collection itself as a marker, so a list
        // holding itself prints without recursing.
        assertEquals(listOf("5", "(this Collection)"), listOf(5, list).map { call(25, list, it) })
        val map = HashMap<Any?, Any?>()
        assertEquals("a=1", call(26, map, SimpleEntry("a", 1)))
        // Kind 26 applies the same marker to a map entry's key and value.
        assertEquals("(this Map)=(this Map)", call(26, map, SimpleEntry(map, map)))
    }

    @Test
    fun polymorphicDescriptorHasTypeAndValue() {
        val builder = ClassSerialDescriptorBuilder("P")
        // Kind 16 adds a type element and a value element named after the base class.
        call(16, polymorphic.PolymorphicSerializer(String::class.java), builder)
        assertEquals(listOf("type", "value"), builder.elementNames)
        assertEquals(listOf("kotlin.String", "kotlinx.serialization.Polymorphic<String>"), builder.elementDescriptors.map { it.getSerialName() })
    }

    @Test
    fun jsonElementGoesUnderLastTagAndIntoRef() {
        val element = object : JsonElement {}
        val put = mutableListOf<Any>()
        val encoder = object : TreeEncoder() { override fun putElement(key: String, element: JsonElement) { put.addAll(listOf(key, element)) } }
        encoder.tagStack += listOf("a", "b")
        // Kind 20 puts the element under the last tag pushed, b; kind 21 stores it in the
        // reference.
        call(20, encoder, element)
        assertEquals(listOf("b", element), put)
        val ref = Ref.ObjectRef<Any?>()
        call(21, ref, element)
        assertSame(element, ref.element)
    }

    @Test
    fun snapshotReadsAreRecorded() {
        val set = scatter.MutableScatterSet<Any?>()
        val state = StateObjectImpl()
        // Kind 6 adds every value to the set, null included; only the state object also records a
        // read, as reader bit 4.
        listOf(state, null, "plain").forEach { call(6, set, it) }
        assertEquals(4, state.readerKind)
        assertTrue(state in set && null in set && "plain" in set)
        val map = ObservedScopeMap().apply { currentScope = "S"; currentToken = 7 }
        val observer = StateObserver().apply { currentMap = map }
        // The first read creates the scope's read map and files it under the current scope; later
        // reads reuse it, each stored with token 7.
        call(10, observer, "X")
        val reads = map.currentScopeReads!!
        call(10, observer, "Y")
        assertSame(reads, map.scopeToValues["S"])
        assertEquals(listOf(7, 7), listOf(reads["X"], reads["Y"]))
        var seen: Any? = null
        call(4, ValueObserver { seen = it }, "v")
        assertEquals("v", seen)
    }

    @Test
    fun recomposerShutsDownWhenEffectJobEnds() {
        val boom = RuntimeException("boom")
        val t = Recomposer().apply { runnerJob = Job() }
        val seen = mutableListOf<Any?>()
        // The handler runs when kind 5 ends the job, so it records the state at that moment,
        // ShuttingDown, with the ending exception's message and cause.
        t.runnerJob!!.invokeOnCompletion { seen.addAll(listOf(t.state.value, it!!.message, it.cause)) }
        // The unconfined dispatcher runs the body at once, so workContinuation is set before kind
        // 5 is called.
        val work = CoroutineScope(Dispatchers.Unconfined).launch { suspendCancellableCoroutine<Unit> { t.workContinuation = it } }
        call(5, t, boom)
        work.cancel()
        assertEquals(listOf(RecomposerState.ShuttingDown, "Recomposer effect job completed", boom), seen)
        // Afterwards the state is ShutDown, the cause is kept and the continuation cleared.
        assertEquals(listOf(RecomposerState.ShutDown, boom, null), listOf(t.state.value, t.closeCause, t.workContinuation))
        val alone = Recomposer()
        // Without a runner job kind 5 goes straight to ShutDown, making its own close cause with
        // the same message.
        call(5, alone, null)
        assertEquals(RecomposerState.ShutDown, alone.state.value)
        assertEquals("Recomposer effect job completed", alone.closeCause!!.message)
    }

    private fun fonts(load: (Int, Int) -> Typeface?) = FontFamilyResolver(FontFamilyResolver.PlatformAdapter(object : PlatformTypefaceResolver() {
        override fun createDefault(fontWeight: Int, fontStyle: Int) = load(fontWeight, fontStyle)
    }))

    @Test
    fun defaultTypefaceIsLoadedOnceAndCached() {
        var loads = 0
        val resolver = fonts { w, _ -> Typeface.create(Typeface.DEFAULT, w, false).also { loads++ } }
        val cache = resolver.typefaceRequestCache.resultCache
        val typeface = call(7, resolver, TypefaceRequest("f", 700, 0, 0, null))
        // A request differing only in family name returns the same typeface: one load, one cache
        // entry.
        assertSame(typeface, call(7, resolver, TypefaceRequest("g", 700, 0, 0, null)))
        assertEquals(listOf(1, 1), listOf(loads, cache.size))
        val key = TypefaceRequest(null, 400, 0, 0, null)
        // A result marked not cacheable is loaded again and replaced by a cacheable entry for the
        // new typeface.
        cache.put(key, TypefaceResult("stale", cacheable = false))
        assertEquals(TypefaceResult(call(7, resolver, key)), cache.get(key))
        assertEquals(listOf(2, 2), listOf(loads, cache.size))
        val failing = fonts { _, _ -> throw RuntimeException("x") }
        // A throwing loader surfaces as IllegalStateException and leaves nothing cached.
        assertEquals("Could not load font", assertThrows(IllegalStateException::class.java) { call(7, failing, key) }.message)
        assertEquals(0, failing.typefaceRequestCache.resultCache.size)
    }

    @Test
    fun semanticsAndBitmapAreSet() {
        val props = HashMap<String, Any?>()
        // Kind 3 sets the target text as a one-item content description and the role 5.
        call(3, "Logo", object : SemanticsPropertyReceiver {
            override fun <T> set(key: SemanticsPropertyKey<T>, value: T) { props[key.name] = value }
        })
        assertEquals(mapOf("ContentDescription" to listOf("Logo"), "Role" to 5), props)
        val view = ImageView(getApplication())
        // Kind 17 hides the view for a null bitmap and shows it with the bitmap otherwise.
        call(17, view, null)
        assertEquals(View.GONE, view.visibility)
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        call(17, view, bitmap)
        assertEquals(View.VISIBLE, view.visibility)
        assertSame(bitmap, (view.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun stripeScreens() {
        val web = buildActivity(PaymentAuthWebViewActivity::class.java).create().get()
        listOf("a", "b").forEach { shadowOf(web.s().e).pushEntryToHistory(it) }
        // With history present kind 22 goes back one page; the next call finishes with
        // RESULT_CANCELED instead.
        call(22, web)
        assertEquals(1 to false, shadowOf(web.s().e).goBackInvocations to web.isFinishing)
        call(22, web)
        assertEquals(Activity.RESULT_CANCELED to true, shadowOf(web).resultCode to web.isFinishing)
        val challenge = buildActivity(IntentConfirmationChallengeActivity::class.java).get()
        call(14, challenge, Uri.parse("https://x.test"))
        shadowOf(challenge).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW to "https://x.test", it.action to it.dataString) }
        val args = object : financial.SheetArgs { override fun describeContents() = 0; override fun writeToParcel(dest: Parcel, flags: Int) {} }
        // Kind 24 builds an intent for the lite sheet activity with the args as an extra.
        val intent = call(24, buildActivity(CollectBankAccountActivity::class.java).get(), args) as Intent
        assertEquals(0x10000, intent.flags)
        assertEquals("FinancialConnectionsSheetLiteActivity", intent.component!!.shortClassName.substringAfterLast('.'))
        assertSame(args, intent.getParcelableExtra<financial.SheetArgs>("FinancialConnectionsSheetActivityArgs"))
        val error = errors.ApiException()
        var seen: Any? = null
        // Kind 23 stores the error before calling update, so update already sees it.
        call(23, object : feedback.ErrorHolder() { override fun update() { seen = exception } }, error)
        assertSame(error, seen)
        val input = object : elements.ElementInput {}
        val handler = object : handlers.EventHandler {}
        assertEquals(ElementWrapper(input, HandlerWrapper(handler), null), call(8, handler, input))
    }

    @Test
    fun smallHandOnsAndOtherKinds() {
        val app = getApplication()
        assertEquals(true, call(1, app, factories.ContextFactory { it === app }))
        val value = object : StateValue {}
        assertSame(value, call(2, StateSource { value }))
        assertEquals(42, call(9, StateCallback { 42 }))
        assertEquals(Unit, call(18, null))
        // For a kind with no case of its own, a BooleanRef holding true gives false, and one
        // holding false throws.
        assertEquals(false, call(99, Ref.BooleanRef().apply { element = true }))
        assertThrows(ClassCastException::class.java) { call(99, Ref.BooleanRef()) }
    }
}
