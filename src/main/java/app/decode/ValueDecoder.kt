/*
 * Rebuilds text-formatting values from saved lists and primitives, and also serves a few small
 * callbacks, with one behaviour fixed per instance by the constructor's kind. The restore branches
 * read list slots by position and pass each slot to a matching saver's restore function or wrap
 * the raw value directly. Other branches test a single character, pick a dispatcher out of a
 * context element, run a held action, notify snapshot observers under a lock, and create and size
 * the challenge web view. The fallback branch builds the challenge view model by hand: several
 * request executors, request factories and reporters all draw on one context source and one config
 * provider.
 */
package app.decode

import actions.ActionHolder
import analytics.AnalyticsRequestFactory
import analytics.ApiRepository
import analytics.IdSupplier
import analytics.Product
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.J_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.q0_2
import base.KeyConfig
import base.Loggers
import challenge.ChallengeArgs
import challenge.ChallengeHandler
import challenge.ChallengeViewModel
import challenge.ChallengeWebView
import checks.ProvisionChecks
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import core.Tuple
import coroutine.ContextElement
import dispatch.Dispatcher
import dispatch.DispatcherRegistry
import duration.DurationProvider
import errors.NoBranchException
import events.EventReporter
import factory.CachedProvider
import factory.InstanceFactory
import font.Slant
import font.Synthesis
import font.Weight
import graphics.ColorValue
import graphics.Colors
import graphics.Shadow
import javax.net.ssl.HttpsURLConnection
import lists.Lists
import loader.MainLoader
import locale.Locales
import network.RequestExecutor
import network.RequestOptions
import network.VersionInfo
import provision.MappedProvider
import reporting.ErrorReporter
import snapshot.Snapshot
import snapshot.SnapshotState
import style.Alignment
import style.BaselineOffset
import style.BreakMode
import style.Decoration
import style.Direction
import style.GeometricTransform
import style.HeightMode
import style.HyphenMode
import style.Indent
import style.LineAlignment
import style.LineSpacing
import style.Linearity
import style.Motion
import style.TrimMode
import timing.DurationProviderFactory
import unit.TextSize
import viewmodel.Extras
import worker.ContextModule

/**
 * Function1 whose behaviour is chosen by [kind]: restoring saved text values, matching
 * single characters, and building the challenge web view and its view model.
 */
class ValueDecoder(val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts input to the type it expects, so a wrong input type throws
     * ClassCastException instead of returning null. Any kind outside 0 to 28, negatives included,
     * falls through to the view-model branch rather than failing.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val s = input as Float
                // The raw float goes through LineAlignment.validate first and is wrapped only
                // afterwards, so whatever checks validate makes apply to every value this branch
                // returns.
                LineAlignment.validate(s)
                LineAlignment(s)
            }
            // Kinds 1, 3, 9, 10 and 12 wrap a saved Int in its value type with no range check
            // here; for example, kind 10 with input 2 returns BreakMode(2).
            1 -> {
                val value = input as Int
                TrimMode(value)
            }
            2 -> {
                // Saved range: [kind, item, start, end, tag]
                val range: TaggedRange
                // A list with fewer than five entries throws IndexOutOfBoundsException before any
                // saver runs.
                val list = input as List<*>
                // A null kind in slot 0 is not skipped; it throws NullPointerException.
                val annotationKind = list[0] as AnnotationKind? ?: throw NullPointerException()
                // The !! on start, end and tag means a null in any of these slots aborts the
                // restore with NullPointerException.
                val start = (list[2] as Int?)!!
                val end = (list[3] as Int?)!!
                val tag = (list[4] as String?)!!
                // Dispatch uses the enum ordinal, so reordering AnnotationKind's constants would
                // change which saver restores each saved item. Ordinals 0 to 5 go through a saver,
                // 6 wraps the raw string, and any other ordinal throws NoBranchException.
                when (annotationKind.ordinal) {
                    0 -> {
                        val item = list[1]
                        val saver = StateSavers.paragraphStyleSaver
                        // Both false and null in the item slot count as absent, and the trailing
                        // !! turns that into NullPointerException, so a paragraph range cannot be
                        // restored without its style.
                        range = TaggedRange(
                            (if (item == false || item == null) null else saver.restore.invoke(item) as ParagraphFormat)!!, start, end, tag
                        )
                    }
                    1 -> {
                        val item = list[1]
                        // Follows the paragraph case with the span style saver; if the restored
                        // object is not a SpanFormat, the cast throws.
                        val saver = StateSavers.spanStyleSaver
                        range = TaggedRange(
                            (if (item == false || item == null) null else saver.restore.invoke(item) as SpanFormat)!!, start, end, tag
                        )
                    }
                    2 -> {
                        val item = list[1]
                        // Verbatim tags follow the same rule: a false or null item fails and any
                        // other item goes through the saver.
                        val saver = StateSavers.verbatimTagSaver
                        range = TaggedRange(
                            (if (item == false || item == null) null else saver.restore.invoke(item) as VerbatimTag)!!, start, end, tag
                        )
                    }
                    3 -> {
                        val item = list[1]
                        // URL tags use their own saver, and the restored value must be a UrlTag.
                        val saver = StateSavers.urlTagSaver
                        range = TaggedRange(
                            (if (item == false || item == null) null else saver.restore.invoke(item) as UrlTag)!!, start, end, tag
                        )
                    }
                    4 -> {
                        val item = list[1]
                        // URL links are restored separately from URL tags, each with its own saver
                        // and target type.
                        val saver = StateSavers.urlLinkSaver
                        range = TaggedRange(
                            (if (item == false || item == null) null else saver.restore.invoke(item) as UrlLink)!!, start, end, tag
                        )
                    }
                    5 -> {
                        val item = list[1]
                        // Clickable links use the same pattern; the saver's result must cast to
                        // ClickableLink.
                        val saver = StateSavers.clickableLinkSaver
                        range = TaggedRange(
                            (if (item == false || item == null) null else saver.restore.invoke(item) as ClickableLink)!!, start, end, tag
                        )
                    }
                    6 -> {
                        val item = list[1]
                        // Unlike the other kinds, a string annotation is stored raw and cast
                        // straight to String. Null throws NullPointerException, while false gives
                        // ClassCastException because false is not treated as absent here.
                        range = TaggedRange(
                            StringTag((item as String?)!!), start, end, tag
                        )
                    }
                    else -> {
                        throw NoBranchException()
                    }
                }
                // Every path through the inner when either assigns range or throws, which is why
                // range can be declared without an initializer.
                range
            }
            3 -> {
                val value = input as Int
                HeightMode(value)
            }
            4 -> {
                // Kinds 4 and 5 wrap the string exactly as given, with no check on its content.
                val text = input as String
                VerbatimTag(text)
            }
            5 -> {
                val url = input as String
                UrlTag(url)
            }
            6 -> {
                // Slots 0 to 8 are read in the order the ParagraphFormat constructor takes them.
                // Alignment, direction, line height, break mode and hyphens are required, and null
                // in any of them throws. Indent, platform options, line spacing and motion may be
                // null or false, and then stay null in the result.
                val list = input as List<*>
                val alignValue = list[0]
                val alignSaver = StateSavers.textAlignSaver
                // For alignment, direction, line height and hyphens only null counts as absent; a
                // false value is handed to the saver's restore function unchanged.
                val alignment = (if (alignValue == null) null else alignSaver.restore.invoke(alignValue) as Alignment)!!
                val directionValue = list[1]
                val directionSaver = StateSavers.textDirectionSaver
                val direction = (if (directionValue == null) null else directionSaver.restore.invoke(directionValue) as Direction)!!
                val lineHeightValue = list[2]
                TextSize.types
                val sizeSaver = StateSavers.textSizeSaver
                val lineHeight = (if (lineHeightValue == null) null else sizeSaver.restore.invoke(lineHeightValue) as TextSize)!!
                val indentValue = list[3]
                Indent.stable
                val indentSaver = StateSavers.textIndentSaver
                // A false or null indent slot restores as a null indent, not a default Indent.
                val indent = if (indentValue == false || indentValue == null) null else indentSaver.restore.invoke(indentValue) as Indent
                val platformValue = list[4]
                val platformSaver = PlatformSavers.platformOptionsSaver
                val platformOptions = if (platformValue == false || platformValue == null) null else platformSaver.restore.invoke(platformValue) as PlatformOptions
                val spacingValue = list[5]
                LineSpacing.stable
                val spacingSaver = StateSavers.lineSpacingSaver
                val lineSpacing = if (spacingValue == false || spacingValue == null) null else spacingSaver.restore.invoke(spacingValue) as LineSpacing
                val breakValue = list[6]
                val breakSaver = PlatformSavers.breakModeSaver
                // Break mode treats false like null, but the !! then makes both fail, so this slot
                // must hold a saved value.
                val breakMode = (if (breakValue == false || breakValue == null) null else breakSaver.restore.invoke(breakValue) as BreakMode)!!
                val hyphenValue = list[7]
                val hyphenSaver = StateSavers.hyphensSaver
                val hyphens = (if (hyphenValue == null) null else hyphenSaver.restore.invoke(hyphenValue) as HyphenMode)!!
                val motionValue = list[8]
                val motionSaver = PlatformSavers.motionSaver
                val motion = if (motionValue == false || motionValue == null) null else motionSaver.restore.invoke(motionValue) as Motion
                // Only the required wrappers are unpacked with .value; the optional ones are
                // passed as the possibly null objects themselves.
                ParagraphFormat(alignment.value, direction.value, lineHeight.value, indent, platformOptions, lineSpacing, breakMode.value, hyphens.value, motion)
            }
            7 -> {
                // Slots 0 to 13 are read except slot 5, and a literal null is passed at the
                // matching constructor position instead.
                val list = input as List<*>
                val colorValue = list[0]
                ColorValue.stable
                // Colours follow a three-way rule. Null fails the !! below, false becomes
                // ColorValue.unspecified, and any other value must be an Int that Colors.fromInt
                // converts. For example, 0 is converted by fromInt; it does not become
                // unspecified.
                val color = (if (colorValue == null) {
                    null
                } else {
                    if (colorValue == false) {
                        ColorValue(ColorValue.unspecified)
                    } else {
                        ColorValue(Colors.fromInt(colorValue as Int))
                    }
                })!!
                val fontSizeValue = list[1]
                TextSize.types
                val sizeSaver = StateSavers.textSizeSaver
                // One restore function serves both font size and letter spacing, and both are
                // required.
                val sizeRestore = sizeSaver.restore
                val fontSize = (if (fontSizeValue == null) null else sizeRestore.invoke(fontSizeValue) as TextSize)!!
                val weightValue = list[2]
                Weight.standard
                val weightSaver = StateSavers.fontWeightSaver
                val fontWeight = if (weightValue == false || weightValue == null) null else weightSaver.restore.invoke(weightValue) as Weight
                val slantValue = list[3]
                val slantSaver = StateSavers.fontSlantSaver
                val fontSlant = if (slantValue == false || slantValue == null) null else slantSaver.restore.invoke(slantValue) as Slant
                val synthesisValue = list[4]
                val synthesisSaver = StateSavers.fontSynthesisSaver
                val fontSynthesis = if (synthesisValue == false || synthesisValue == null) null else synthesisSaver.restore.invoke(synthesisValue) as Synthesis
                val featureValue = list[6]
                // Feature settings are stored as a plain string, and null leaves them null; a
                // false value would fail the cast.
                val featureSettings = if (featureValue == null) null else featureValue as String
                val letterSpacingValue = list[7]
                val letterSpacing = (if (letterSpacingValue == null) null else sizeRestore.invoke(letterSpacingValue) as TextSize)!!
                val offsetValue = list[8]
                val offsetSaver = StateSavers.baselineOffsetSaver
                val baselineOffset = if (offsetValue == false || offsetValue == null) null else offsetSaver.restore.invoke(offsetValue) as BaselineOffset
                val transformValue = list[9]
                val transformSaver = StateSavers.geometricTransformSaver
                val transform = if (transformValue == false || transformValue == null) null else transformSaver.restore.invoke(transformValue) as GeometricTransform
                val localesValue = list[10]
                Locales.empty
                val localesSaver = StateSavers.localesSaver
                val locales = if (localesValue == false || localesValue == null) null else localesSaver.restore.invoke(localesValue) as Locales
                val backgroundValue = list[11]
                // The background uses the same null, false or Int rule as the text colour, so a
                // null background also throws.
                val background = (if (backgroundValue == null) {
                    null
                } else {
                    if (backgroundValue == false) {
                        ColorValue(ColorValue.unspecified)
                    } else {
                        ColorValue(Colors.fromInt(backgroundValue as Int))
                    }
                })!!
                val decorationValue = list[12]
                val decorationSaver = StateSavers.decorationSaver
                val decoration = if (decorationValue == false || decorationValue == null) null else decorationSaver.restore.invoke(decorationValue) as Decoration
                val shadowValue = list[13]
                Shadow.stable
                val shadowSaver = StateSavers.shadowSaver
                val shadow = if (shadowValue == false || shadowValue == null) null else shadowSaver.restore.invoke(shadowValue) as Shadow
                SpanFormat(
                    color.value,
                    fontSize.value,
                    fontWeight,
                    fontSlant,
                    fontSynthesis,
                    null,
                    featureSettings,
                    letterSpacing.value,
                    baselineOffset,
                    transform,
                    locales,
                    background.value,
                    decoration,
                    shadow,
                    49184
                )
            }
            8 -> {
                // Slot 0 is cast to a non-null Boolean, so a missing padding flag throws. Slot 1
                // may be false or null, but the !! on matchMode then throws NullPointerException.
                val list = input as List<*>
                val includePadding = list[0] as Boolean
                val matchSaver = PlatformSavers.matchModeSaver
                val matchValue = list[1]
                val matchMode: MatchMode? = if (matchValue == false || matchValue == null) null else matchSaver.restore.invoke(matchValue) as MatchMode
                PlatformOptions(matchMode!!.value, includePadding)
            }
            9 -> {
                val value = input as Int
                MatchMode(value)
            }
            10 -> {
                val value = input as Int
                BreakMode(value)
            }
            11 -> {
                val list = input as List<*>
                // Linearity in slot 0 and the subpixel flag in slot 1 are both required; null in
                // either slot, or false for linearity, throws.
                val linearityValue = list[0]
                val linearitySaver = PlatformSavers.linearitySaver
                val linearity = (if (linearityValue == false || linearityValue == null) null else linearitySaver.restore.invoke(linearityValue) as Linearity)!!
                val subpixel = list[1] as Boolean?
                Motion(linearity.value, subpixel!!)
            }
            12 -> {
                val value = input as Int
                Linearity(value)
            }
            13 -> {
                val holder = input as ActionHolder
                // A null action is skipped by the safe call. Otherwise the action runs once, its
                // result is dropped and the branch returns Unit.
                holder.action?.invoke()
                Unit
            }
            14 -> {
                input as Tuple?
                Unit
            }
            15 -> {
                // Returns true only for null input, so this kind acts as a null test.
                input == null
            }
            16 -> {
                input as HttpsURLConnection
                Unit
            }
            17 -> {
                // Forward the value to every registered observer while holding the lock.
                val lock = SnapshotState.lock
                // Observers are called by index in list order. An observer that throws stops the
                // loop, and the exception leaves the synchronized block, so later observers are
                // not called.
                synchronized(lock) {
                    val observers = SnapshotState.observers
                    for (index in 0 until observers.size) {
                        observers[index].invoke(input)
                    }
                }
                Unit
            }
            18 -> {
                input as Snapshot?
                SnapshotState.noOpObserver
                Unit
            }
            // Single-character predicates.
            19 -> {
                (input as Char) == '-'
            }
            // Tests the same character as kind 19, so the two kinds give identical results.
            20 -> {
                (input as Char) == '-'
            }
            21 -> {
                val c = input as Char
                // Accepts either case of the letter; 't' and 'T' both return true.
                c == 'T' || c == 't'
            }
            22 -> {
                (input as Char) == ':'
            }
            23 -> {
                (input as Char) == ':'
            }
            24 -> {
                val c = input as Char
                // Only the ASCII digits '0' to '9' pass, because this is a plain Char range.
                c in '0'..'9'
            }
            25 -> {
                // Keeps the element only when it is a Dispatcher; any other element, or null,
                // gives null.
                val element = input as ContextElement?
                if (element is Dispatcher) element else null
            }
            26 -> {
                input as J_2
                PaymentLauncherConfirmationActivity.M
                Unit
            }
            27 -> {
                val context = input as Context
                val webView = ChallengeWebView(context)
                // A transparent background lets whatever sits behind the web view show through
                // until the page paints.
                webView.setBackgroundColor(Color.TRANSPARENT)
                val settings: WebSettings = webView.settings
                // JavaScript and DOM storage are both switched on before the view is returned, so
                // the loaded page can run scripts and keep DOM storage.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webView
            }
            28 -> {
                // The input must be a ChallengeWebView, although only its View layout parameters
                // are set, and any earlier parameters are replaced.
                val view: View = input as ChallengeWebView
                // The web view fills its parent in width and height.
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                Unit
            }
            else -> {
                // Builds the challenge view model from the arguments kept in the saved state.
                val extras = input as Extras
                // The saved state and the Application both come from the creation extras; if the
                // entry is missing or is not an Application, the cast throws.
                val savedState = h0_2.b(extras)
                val application = extras.get(n0_2.d) as Application
                IntentConfirmationChallengeActivity.L
                // Without challenge arguments in the saved state, construction stops with
                // IllegalArgumentException and a fixed message.
                val args = savedState.a("intent_confirmation_challenge_args") as ChallengeArgs?
                    ?: throw IllegalArgumentException("No IntentConfirmationChallengeArgs found")
                // This one context source feeds every ContextModule.provideContext call below, and
                // the one config provider feeds every request factory and the repository.
                val contextSource = q0_2(17)
                val argsFactory = InstanceFactory.create(args)
                val configProvider = MappedProvider(argsFactory, 8)
                // The duration provider is wrapped by CachedProvider.of here and read once, when
                // the error reporter's fields are filled in.
                val durationProviderSource = CachedProvider.of(DurationProviderFactory.instance)
                val firstSupplier = IdSupplier(23)
                val secondSupplier = IdSupplier(22)
                val logger = Loggers.shared
                val handlerContext = ContextModule.provideContext(contextSource)
                val handlerExecutor = RequestExecutor(logger, handlerContext)
                val usages = args.usages
                // The first element of args.usages is cast to Set<String>; the same lookup is
                // repeated for each factory and the repository below.
                val handlerUsage = Lists.first(usages) as Set<String>
                val handlerRequestFactory = AnalyticsRequestFactory(application, handlerUsage, configProvider)
                val handlerReporter = EventReporter(handlerExecutor, handlerRequestFactory)
                // The handler gets its own executor and reporter, separate from the ones built
                // later for the view model's event reporter.
                val handler = ChallengeHandler(firstSupplier, secondSupplier, args, handlerReporter)
                DispatcherRegistry.background
                val mainDispatcher = MainLoader.dispatcher
                // The main dispatcher and, later, the user agent go through requireProvided before
                // the view model receives them.
                ProvisionChecks.requireProvided(mainDispatcher)
                val errorContext = ContextModule.provideContext(contextSource)
                val errorExecutor = RequestExecutor(logger, errorContext)
                val errorUsage = Lists.first(usages) as Set<String>
                val errorRequestFactory = AnalyticsRequestFactory(application, errorUsage, configProvider)
                val durationProvider = durationProviderSource.get() as DurationProvider
                // The error reporter is created empty, and its executor, request factory and
                // duration provider are assigned before it reaches the view model.
                val errorReporter = ErrorReporter()
                errorReporter.executor = errorExecutor
                errorReporter.requestFactory = errorRequestFactory
                errorReporter.durationProvider = durationProvider
                VersionInfo.version
                val userAgent = "Stripe/v1 AndroidBindings/23.21.0"
                ProvisionChecks.requireProvided(userAgent)
                val product = Product.PaymentElement

                val repositoryContext = ContextModule.provideContext(contextSource)

                val repositoryUsage = Lists.first(usages) as Set<String>

                val repositoryFactoryUsage = Lists.first(usages) as Set<String>

                val repositoryRequestFactory = AnalyticsRequestFactory(application, repositoryFactoryUsage, configProvider)
                val repositoryExecutorContext = ContextModule.provideContext(contextSource)

                val repositoryExecutor = RequestExecutor(logger, repositoryExecutorContext)
                // The repository receives two contexts from the shared source, one directly and
                // one inside its executor, plus two separate usage lookups.
                val repository = ApiRepository(application, configProvider, product, repositoryContext, repositoryUsage, repositoryRequestFactory, repositoryExecutor, logger)

                val reporterContext = ContextModule.provideContext(contextSource)

                val reporterExecutor = RequestExecutor(logger, reporterContext)
                val reporterUsage = Lists.first(usages) as Set<String>

                val reporterRequestFactory = AnalyticsRequestFactory(application, reporterUsage, configProvider)
                val eventReporter = EventReporter(reporterExecutor, reporterRequestFactory)
                // The config is read from the provider only here, and its key and account become
                // the request options.
                val config = configProvider.get() as KeyConfig
                val key = config.key
                val account = config.account
                val requestOptions = RequestOptions(key, 4, account)
                // The view model receives the args object as well as the handler built from it, so
                // both work from the same arguments.
                ChallengeViewModel(args, handler, mainDispatcher, errorReporter, userAgent, repository, eventReporter, requestOptions, logger)
            }
        }
    }
}
