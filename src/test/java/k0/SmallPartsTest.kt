/*
 * Collects small checks on separate pieces. A proxied interface records which methods are called
 * with and without nulls. A vector XML attribute reader combines the changing configurations it
 * reads. Reflection handles reach Throwable's suppressed list, and GateKeeper copies compare by
 * value.
 */
package k0

import android.content.res.TypedArray
import app.gatekeeper.GateKeeper
import app.reflect.ThrowableReflection
import g7.a_2
import i7.g_2
import j7.d_2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser.START_TAG

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    @Test fun encoderPassesNullOnlyForNullableDescriptors() {
        val calls = mutableListOf<String>()
        // Methods with a default body run their real code. Each abstract method call is recorded
        // as its name with the second argument in brackets, so the test sees which abstract method
        // each default one reaches.
        val enc = Proxy.newProxyInstance(d_2::class.java.classLoader, arrayOf(d_2::class.java)) { p, m, a ->
            if (m.isDefault) InvocationHandler.invokeDefault(p, m, *a) else { calls += "${m.name}(${a?.getOrNull(1)})"; null }
        } as d_2
        // Builds an object whose d() returns an object whose e() reports the given flag.
        fun ser(nullable: Boolean) = object : a_2<Any> { override fun d() = object : g_2 { override fun e() = nullable } }
        enc.E(ser(false), null); enc.E(ser(false), "x"); enc.E(ser(true), null)
        // A null with e() false goes to j, while a value, or a null with e() true, goes to o.
        assertEquals(listOf("j(null)", "o(x)", "o(null)"), calls)
    }

    @Test fun vectorParserReadsOnlyPresentAttributes() {
        val res = RuntimeEnvironment.getApplication().resources
        val xml = res.getXml(res.getIdentifier("ic_expand_more", "drawable", "android"))
        // Moves the parser to the first start tag, so it sits on the vector's root element.
        while (xml.next() != START_TAG) Unit
        var configs = 8
        val array = object : TypedArray(res) {
            override fun getChangingConfigurations() = configs
            override fun getFloat(index: Int, defValue: Float) = 24f
        }
        val parser = AndroidVectorParser(xml)
        // An attribute missing from the XML gives back the default, 0.5.
        assertEquals(0.5f, parser.a(array, "alpha", 2, 0.5f))
        configs = 2
        assertEquals(24f, parser.a(array, "viewportWidth", 1, 0f))
        // After both calls config is 10, the reported 8 and 2 combined.
        assertEquals(10, parser.config)
        assertNotEquals(AndroidVectorParser(xml), parser)
        // Equality includes config: a fresh parser differs until b(10) gives it the same value.
        assertEquals(AndroidVectorParser(xml).apply { b(10) }, parser)
    }

    @Test fun suppressedAndGateKeeper() {
        val e = RuntimeException("a")
        // Both handles are reached by reflection. A suppressed exception added through one handle
        // is the single entry read back through the other.
        ThrowableReflection.addSuppressedMethod!!.invoke(e, IllegalStateException("b"))
        assertEquals("b", (ThrowableReflection.getSuppressedMethod!!.invoke(e) as Array<Throwable>).single().message)
        // copy with a changed value equals an instance built with that value.
        assertEquals(GateKeeper("feature_x", false), GateKeeper("feature_x", true).copy(value = false))
    }
}
