/*
 * Adapts many unrelated one-argument callbacks to a single Function1 type: the constructor
 * captures a `kind` selector and a `target`, and `invoke` casts both `target` and its argument to
 * whatever the chosen branch needs. Branches cover authentication starters, intents, serialization
 * descriptors, toString helpers, recomposer shutdown, snapshot read recording, font caching and
 * inset propagation. ConsumedInsetsNode uses kind 0 while walking ancestors to copy an ancestor's
 * consumed insets into its own parentInsets. Pairing a kind with the wrong target or argument type
 * fails with ClassCastException at the first cast.
 */
package app.insets

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.view.PaymentAuthWebViewActivity

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import browserflow.BrowserFlowStarter
import builtins.StringSerializer
import callbacks.BiCallbackAdapter
import challengeflow.ChallengeFlowAuthenticator
import collections.CollectionUtils
import confirmflow.ConfirmFlowAuthenticator
import confirmflow.ConfirmFlowStarter
import descriptorbuilders.SerialDescriptors
import descriptors.ClassSerialDescriptorBuilder
import descriptors.SerialDescriptor
import descriptors.SerialKinds
import elements.ElementInput
import errors.ApiException
import factories.ContextFactory
import feedback.ErrorHolder
import financial.SheetArgs
import fonts.FontFamilyResolver
import fonts.TypefaceRequest
import fonts.TypefaceResult
import handlers.EventHandler
import hosts.AuthHost
import inject.Provider
import json.JsonElement
import jsonencoding.TreeEncoder
import paymentflow.PaymentFlowAuthenticator
import paymentflow.PaymentFlowStarter
import polymorphic.PolymorphicSerializer
import runtime.Recomposer
import runtime.RecomposerState
import runtime.ValueObserver
import scatter.MutableObjectIntMap
import scatter.MutableScatterSet
import semantics.SemanticsProperties
import semantics.SemanticsPropertiesKt
import semantics.SemanticsPropertyReceiver
import snapshots.StateObjectImpl
import snapshots.StateObserver
import state.DefaultValue
import state.StateCallback
import state.StateSource
import wrappers.ElementWrapper
import wrappers.HandlerWrapper

/**
 * `kind` picks the branch in `invoke` and `target` is the fixed receiver that branch casts; both
 * are set once and never change.
 */
class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function1<Any?, Any?> {

    /**
     * Holds the observer's lock for the whole update and asserts with `!!` that a map and a scope
     * are active, so calling it outside an observation throws. The per-scope read map is created
     * once and stored in both `currentScopeReads` and `scopeToValues` before `recordRead`, so
     * later reads in the same scope reuse it.
     */
    private fun recordObservedRead(value: Any?): Any {
        val observer = target as StateObserver
        synchronized(observer.lock) {
            val map = observer.currentMap!!
            val scope = map.currentScope!!
            val token = map.currentToken
            var reads = map.currentScopeReads
            if (reads == null) {
                reads = MutableObjectIntMap<Any>()
                map.currentScopeReads = reads
                map.scopeToValues.set(scope, reads)
            }
            map.recordRead(value, token, scope, reads)
        }
        return Unit
    }

    /**
     * What is returned depends on the branch: some build objects, others return Unit or false
     * after a side effect.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Uses the authenticator's launcher when one is set and otherwise builds the starter from
        // the host; kinds 11 and 12 follow the same fallback.
        15 -> (arg as AuthHost).let { host -> (target as ConfirmFlowAuthenticator).launcher.let { launcher -> if (launcher != null) ConfirmFlowStarter(launcher) else ConfirmFlowStarter(host) } }
        9 -> (target as StateCallback).invoke()
        4 -> { (target as ValueObserver).observe(arg); Unit }
        19 -> (arg as Int).let { index -> (target as SerialDescriptor).let { it.getElementName(index) + ": " + it.getElementDescriptor(index).getSerialName() } }
        // The authenticator is fetched through `Provider.get()` on every call rather than being
        // held directly.
        12 -> (arg as AuthHost).let { host -> ((target as Provider<*>).get() as ChallengeFlowAuthenticator).launcher.let { launcher -> if (launcher != null) BrowserFlowStarter(launcher) else BrowserFlowStarter(host) } }
        24 -> (arg as SheetArgs)
            .let { params ->
                (target as CollectBankAccountActivity).let { ctx ->
                    Intent(ctx, FinancialConnectionsSheetLiteActivity::class.java)
                        .apply {
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            // The arguments travel under this extra key, so the receiving activity
                            // must read the same key.
                            putExtra("FinancialConnectionsSheetActivityArgs", params)
                        }
                }
            }
        0 -> (arg as ConsumedInsetsNode).let { ancestor ->
            val insets = ancestor.consumedInsets
            (target as ConsumedInsetsNode).parentInsets = insets
            false
        }
        // Stores the element under the tag on top of the encoder's tag stack, that is, the last
        // tag pushed.
        20 -> (arg as JsonElement).let { element ->
            (target as TreeEncoder).let { encoder ->
                val key = CollectionUtils.last(encoder.tagStack)
                encoder.putElement(key, element)
                Unit
            }
        }
        13 -> (arg as AuthHost).let { BrowserFlowStarter(it) }
        11 -> (arg as AuthHost).let { host -> (target as PaymentFlowAuthenticator).launcher.let { launcher -> if (launcher != null) PaymentFlowStarter(launcher) else PaymentFlowStarter(host) } }
        // Steps back through the web view history while it can; only when no history is left does
        // it call `q()` on the activity.
        22 -> (target as PaymentAuthWebViewActivity).let { activity ->
            if (activity.s().e.canGoBack()) {
                activity.s().e.goBack()
            } else {
                activity.q()
            }
            Unit
        }
        // Values that are `StateObjectImpl` get `recordReadIn(4)` before being added to the target
        // set.
        6 -> arg.let { value ->
            if (value is StateObjectImpl) {
                value.recordReadIn(4)
            }
            (target as MutableScatterSet<Any?>).add(value)
            Unit
        }
        14 -> (arg as Uri)
            .let { Intent(Intent.ACTION_VIEW, it).let { intent -> (target as IntentConfirmationChallengeActivity).startActivity(intent); Unit } }
        // Describes a polymorphic value as a string "type" element plus a contextual "value"
        // element; a base class named Shape gives the serial name
        // "kotlinx.serialization.Polymorphic<Shape>".
        16 -> (arg as ClassSerialDescriptorBuilder).let { builder ->
            ClassSerialDescriptorBuilder.element(builder, "type", StringSerializer.descriptor)
            ClassSerialDescriptorBuilder.element(
                builder,
                "value",
                SerialDescriptors.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer<*>).baseClass.getSimpleName() + ">",
                    SerialKinds.CONTEXTUAL,
                    arrayOf<SerialDescriptor>(),
                ),
            )
            Unit
        }
        // A collection that contains itself prints "(this Collection)" instead of calling its own
        // toString again.
        25 -> if (arg === target) "(this Collection)" else arg.toString()
        // A null bitmap hides the view with GONE, so it takes no layout space.
        17 -> (arg as Bitmap?).let { bitmap ->
            (target as ImageView).let { v ->
                if (bitmap != null) {
                    v.visibility = View.VISIBLE
                    v.setImageBitmap(bitmap)
                } else {
                    v.visibility = View.GONE
                }
                Unit
            }
        }
        // Wraps the effect job's completion cause in a CancellationException and uses that to shut
        // the target recomposer down.
        5 -> (arg as Throwable?)
            .let { cause ->
                CancellationException("Recomposer effect job completed")
                .apply { initCause(cause) }
                .let { cancelCause ->
                    (target as Recomposer).let { recomposer ->
                        synchronized(recomposer.stateLock) {
                            // A running job is marked ShuttingDown, cancelled, loses its work
                            // continuation and gets a completion handler that receives the
                            // original cause. With no job the shutdown finishes at once by storing
                            // closeCause and moving to ShutDown. All of this happens under
                            // `stateLock`, so state and job change together.
                            recomposer.runnerJob.let { job ->
                                if (job != null) {
                                    recomposer.state.updateState(null, RecomposerState.ShuttingDown)
                                    job.cancel(cancelCause)
                                    recomposer.workContinuation = null
                                    job.invokeOnCompletion(BiCallbackAdapter(3, recomposer, cause))
                                } else {
                                    recomposer.closeCause = cancelCause
                                    recomposer.state.updateState(null, RecomposerState.ShutDown)
                                }
                            }
                        }
                    }
                    Unit
                }
            }
        3 -> (arg as SemanticsPropertyReceiver)
            .let { receiver ->
                receiver.set(SemanticsProperties.ContentDescription, listOf(target as String))
                SemanticsPropertiesKt.setRole(receiver, 5)
                Unit
            }
        // The exception is stored before `update()` so that the update sees the new value.
        23 -> (arg as ApiException)
            .let { exception ->
                (target as ErrorHolder).let { holder ->
                    holder.exception = exception
                    holder.update()
                    Unit
                }
            }
        8 -> (arg as ElementInput)
            .let { result ->
                HandlerWrapper(target as EventHandler)
                .let {
                    ElementWrapper(result, it, null)
                }
            }
        10 -> recordObservedRead(arg)
        // Formats an entry as "key=value" and replaces any key or value that is the map itself; an
        // entry k to the owner map gives "k=(this Map)".
        26 -> (arg as Map.Entry<*, *>).let { e ->
            target.let { owner ->
                val key: Any? = e.key
                val keyStr = if (key === owner) "(this Map)" else key.toString()
                val value: Any? = e.value
                (keyStr + '=') + (if (value === owner) "(this Map)" else value.toString())
            }
        }
        1 -> (arg as ContextFactory).let { it.create(target as Context) }
        2 -> (target as StateSource).current().combine(DefaultValue.INSTANCE)
        // Captures the element in the ObjectRef so the caller can read it after the callback
        // returns.
        21 -> (arg as JsonElement).let { (target as Ref.ObjectRef<Any?>).element = it; Unit }
        18 -> Unit
        // The cache key copies the request with a null font family, so requests that differ only
        // in family share one entry.
        7 -> (arg as TypefaceRequest).let { request ->
            TypefaceRequest(null, request.fontWeight, request.fontStyle, request.fontSynthesis, request.resourceLoaderCacheKey).let { key ->
                (target as FontFamilyResolver).let { resolver ->
                    val requestCache = resolver.typefaceRequestCache
                    val resultCache = requestCache.resultCache
                    // A cached result that is not cacheable is removed under both locks. The size
                    // is lowered only when the removal found an entry.
                    val cached = synchronized(requestCache.lock) {
                        val found = resultCache.get(key) as TypefaceResult?
                        if (found != null && !found.cacheable) {
                            // a result that may not be cached is dropped and loaded again
                            synchronized(resultCache.lock) {
                                val storage = resultCache.storage
                                if (storage.map.remove(key) != null) {
                                    resultCache.size--
                                }
                            }
                        }
                        found
                    }
                    // Only a cacheable hit skips loading; anything else loads a fresh default
                    // typeface for the weight and style.
                    if (cached != null && cached.cacheable) {
                        cached.value
                    } else {
                        val loaded = try {
                            val typeface: Typeface? = resolver.platformAdapter.typefaceResolver
                                .createDefault(key.fontWeight, key.fontStyle)
                            TypefaceResult(typeface)
                        } catch (cause: Exception) {
                            // Any exception from the platform resolver is rethrown as
                            // IllegalStateException with the original as its cause.
                            throw IllegalStateException("Could not load font", cause)
                        }
                        // The lock is not held while loading, so a concurrent load may already
                        // have stored a result; an existing entry is kept and only cacheable
                        // results are stored.
                        synchronized(requestCache.lock) {
                            if (resultCache.get(key) == null && loaded.cacheable) {
                                resultCache.put(key, loaded)
                            }
                        }
                        loaded.value
                    }
                }
            }
        }
        else -> (target as Ref.BooleanRef).let { r ->
            if (!r.element) {
                throw ClassCastException()
            }
            r.element = true
            false
        }
    }
}
