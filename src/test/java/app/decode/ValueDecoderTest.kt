/*
 * Checks ValueDecoder, which turns one saved value into a typed object according to the integer
 * kind it is built with. Each test feeds a group of kinds through decode and compares the result,
 * or the exception thrown, with what it expects: missing required fields surface as
 * NullPointerException and some wrong input types as ClassCastException.
 */
package app.decode

import actions.ActionHolder
import analytics.IdSupplier
import android.widget.TextView
import androidx.fragment.app.J_2
import androidx.lifecycle.n0_2
import challenge.ChallengeArgs
import challenge.ChallengeViewModel
import challenge.ChallengeWebView
import coroutine.ContextElement
import dispatch.Dispatcher
import loader.MainLoader
import network.RequestOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import snapshot.Snapshot
import snapshot.SnapshotState
import style.BreakMode
import style.HeightMode
import style.Indent
import style.LineAlignment
import style.LineSpacing
import style.Linearity
import style.Motion
import style.TrimMode
import viewmodel.Extras
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ValueDecoderTest {
    private fun decode(kind: Int, input: Any?) = ValueDecoder(kind)(input)
    /**
     * Saved paragraph style, one slot per field: false at index 3 decodes to no indent, index 4 is
     * the platform options list, null at index 5 means no line spacing, and index 8 is the motion
     * list.
     */
    private val paragraph = listOf(3, 1, 16f, false, listOf(true, 1), null, 2, 1, listOf(2, false))
    /**
     * Saved span style of fourteen slots; index 0 holds a colour int, and indices 0, 1, 7 and 11
     * must not be null.
     */
    private val span = listOf(0xFF000000.toInt(), 14f, null, null, null, null, null, 0f, null, null, null, false, null, null)

    @Test fun restoresTaggedRangeOfEachKind() {
        // A tagged range is saved as kind, item, start, end and tag, in that order.
        assertEquals(TaggedRange(StringTag("note"), 2, 7, "t"), decode(2, listOf(AnnotationKind.String, "note", 2, 7, "t")))
        val items = listOf(paragraph, span, "v", "u", "l", "c")
        val types = listOf(ParagraphFormat::class, SpanFormat::class, VerbatimTag::class, UrlTag::class, UrlLink::class, ClickableLink::class)
        // The first six kinds, in declaration order, restore their item as the matching type in
        // the list above.
        items.indices.forEach { assertEquals(types[it], (decode(2, listOf(AnnotationKind.values()[it], items[it], 0, 1, "g")) as TaggedRange).item::class) }
        // A null start, kind or tag, or a non-list paragraph item, makes decoding throw.
        for (bad in listOf(listOf(AnnotationKind.String, "n", null, 7, "t"), listOf(null, "n", 2, 7, "t"),
                listOf(AnnotationKind.String, "n", 2, 7, null), listOf(AnnotationKind.Paragraph, false, 2, 7, "t"))) {
            assertThrows(NullPointerException::class.java) { decode(2, bad) }
        }
    }

    @Test fun restoresParagraphStyle() {
        // Platform options come back with the list's entries swapped: true then 1 gives
        // PlatformOptions(1, true).
        assertEquals(ParagraphFormat(3, 1, 16f, null, PlatformOptions(1, true), null, 2, 1, Motion(2, false)), decode(6, paragraph))
        // A float at index 3 gives an indent; a list at index 5 gives line spacing from ratio,
        // trim mode and height mode.
        val full = decode(6, listOf(3, 1, 16f, 2f, null, listOf(.5f, 17, 0), 2, 1, null)) as ParagraphFormat
        assertEquals(Indent(2f), full.indent)
        assertEquals(LineSpacing(LineAlignment(.5f), TrimMode(17), HeightMode(0)), full.lineSpacing)
        for (index in listOf(0, 1, 2, 6, 7)) {
            assertThrows(NullPointerException::class.java) { decode(6, paragraph.toMutableList().also { it[index] = null }) }
        }
    }

    @Test fun restoresSpanStyleColours() {
        val format = decode(7, span) as SpanFormat
        // The colour int 0xFF000000 comes back as a long shifted left by 32 bits; the trailing
        // field has no input slot of its own.
        assertEquals(SpanFormat(0xFF000000L shl 32, 14f, null, null, null, null, null, 0f, null, null, null, 16L, null, null, 49184), format)
        // Index 11 holds the background: an int 5 there becomes 5 shifted left by 32 bits.
        assertEquals(5L shl 32, (decode(7, span.toMutableList().also { it[11] = 5 }) as SpanFormat).background)
        for (index in listOf(0, 1, 7, 11)) {
            assertThrows(NullPointerException::class.java) { decode(7, span.toMutableList().also { it[index] = null }) }
        }
    }

    @Test fun restoresPlatformSubStyles() {
        // Kind 8 builds PlatformOptions from a flag then an int, stored in the opposite order;
        // kind 11 keeps list order.
        assertEquals(PlatformOptions(1, true), decode(8, listOf(true, 1)))
        assertEquals(Motion(2, false), decode(11, listOf(2, false)))
        // A wrong-typed element here throws NullPointerException, not ClassCastException.
        assertThrows(NullPointerException::class.java) { decode(8, listOf(true, false)) }
        assertThrows(NullPointerException::class.java) { decode(11, listOf(2, null)) }
    }

    @Test fun wrapsOneSavedValue() {
        assertEquals(LineAlignment(.5f), decode(0, .5f))
        assertEquals(LineAlignment(-1f), decode(0, -1f))
        // 2 lies outside 0 to 1 and is not -1, so the range check fails.
        assertThrows(IllegalStateException::class.java) { decode(0, 2f) }
        assertEquals(listOf(TrimMode(4), HeightMode(4), MatchMode(4), BreakMode(4), Linearity(4)), listOf(1, 3, 9, 10, 12).map { decode(it, 4) })
        assertEquals(listOf(VerbatimTag("v"), UrlTag("v")), listOf(decode(4, "v"), decode(5, "v")))
    }

    @Test fun runsHeldAction() {
        var runs = 0
        assertEquals(Unit, decode(13, ActionHolder { runs++ }))
        assertEquals(1, runs)
        assertEquals(Unit, decode(13, ActionHolder(null)))
    }

    @Test fun checksTypesAndNull() {
        // Kinds 14, 18 and 26 return Unit for an input of the expected type; 14 and 18 also accept
        // null.
        assertEquals(listOf(Unit, Unit, Unit), listOf(decode(14, null), decode(18, null), decode(26, J_2(3, null))))
        assertEquals(listOf(Unit, Unit), listOf(decode(16, URL("https://samplestore.example/").openConnection()), decode(18, Snapshot())))
        assertEquals(listOf(true, false), listOf(decode(15, null), decode(15, 1)))
        assertThrows(ClassCastException::class.java) { decode(14, "x") }
        assertThrows(NullPointerException::class.java) { decode(16, null) }
        assertThrows(NullPointerException::class.java) { decode(26, null) }
    }

    @Test fun forwardsToEveryObserverUnderTheLock() {
        val seen = mutableListOf<Any?>()
        val found = SnapshotState.observers
        // Each observer records its name, the value and whether the calling thread holds the lock,
        // giving for example fstrue.
        val observer = { name: String -> { x: Any? -> seen += "$name$x" + Thread.holdsLock(SnapshotState.lock) } }
        synchronized(SnapshotState.lock) { SnapshotState.observers = listOf(observer("f"), observer("g")) }
        try {
            assertEquals(Unit, decode(17, "s"))
        } finally {
            synchronized(SnapshotState.lock) { SnapshotState.observers = found }
        }
        assertEquals(listOf("fstrue", "gstrue"), seen)
    }

    @Test fun matchesSingleCharacters() {
        val chars = "-Tt:7a/"
        // Of these characters, kinds 19 and 20 accept only the dash, 21 both cases of T, 22 and 23
        // only the colon, and 24 only the digit 7.
        assertEquals(listOf("1000000", "1000000", "0110000", "0001000", "0001000", "0000100"),
            (19..24).map { kind -> chars.map { if (decode(kind, it) == true) '1' else '0' }.joinToString("") })
        // Kind 24 expects a Char, so a one-letter String fails its cast.
        assertThrows(ClassCastException::class.java) { decode(24, "7") }
    }

    @Test fun picksDispatcher() {
        val dispatcher = Dispatcher()
        // Kind 25 returns a Dispatcher input as it is, and null for any other element or for null.
        assertSame(dispatcher, decode(25, dispatcher))
        assertEquals(listOf(null, null), listOf(decode(25, object : ContextElement {}), decode(25, null)))
    }

    @Test fun buildsChallengeWebView() {
        val context = RuntimeEnvironment.getApplication()
        val view = decode(27, context) as ChallengeWebView
        assertTrue(view.settings.javaScriptEnabled && view.settings.domStorageEnabled)
        assertEquals(0, shadowOf(view).backgroundColor)
        // Kind 28 sizes the view to MATCH_PARENT, -1, in both directions and returns Unit.
        assertEquals(Unit, decode(28, view))
        assertEquals(-1 to -1, view.layoutParams.width to view.layoutParams.height)
        assertThrows(ClassCastException::class.java) { decode(28, TextView(context)) }
    }

    @Test fun buildsChallengeViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val args = ChallengeArgs("pk", "ac", listOf(setOf("PS")))
        val model = decode(29, Extras(mapOf(n0_2.d to app, "intent_confirmation_challenge_args" to args))) as ChallengeViewModel
        assertEquals(listOf(IdSupplier(23), IdSupplier(22)), listOf(model.handler.firstSupplier, model.handler.secondSupplier))
        assertEquals("Stripe/v1 AndroidBindings/23.21.0", model.userAgent)
        // Request options take the key and account from the challenge arguments; the middle value
        // comes from the decoder.
        assertEquals(RequestOptions("pk", 4, "ac"), model.requestOptions)
        assertSame(MainLoader.dispatcher, model.dispatcher)
        assertEquals(setOf("PS"), model.repository.usage)
        val error = assertThrows(IllegalArgumentException::class.java) { decode(30, Extras(mapOf(n0_2.d to app))) }
        assertEquals("No IntentConfirmationChallengeArgs found", error.message)
    }
}
