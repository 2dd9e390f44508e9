/*
 * Declares a write method per primitive type and String, plus descriptor-taking methods returning
 * d_2 or b_2; only E has a body.
 */
package j7

import androidx.lifecycle.q0_2
import g7.a_2
import i7.g_2

public interface d_2 {
    public fun z(value: Boolean)
    public fun x(value: Byte)
    public fun s(value: Short)
    public fun f(value: Int)
    public fun p(value: Long)
    public fun i(value: Float)
    public fun r(value: Double)
    public fun t(value: Char)
    public fun F(value: String)
    public fun u(enumDescriptor: g_2, index: Int)
    public fun y(descriptor: g_2): d_2

    public fun j()

    /**
     * If serializer.d().e() is true, the value goes to o even when null; otherwise a null value
     * goes to j() and a non-null value goes to o.
     */
    public fun E(serializer: a_2<Any>, value: Any?) {
        if (serializer.d().e()) o(serializer, value)
        else if (value == null) j()
        else o(serializer, value)
    }

    public fun o(strategy: a_2<Any>, value: Any?)
    public fun d(descriptor: g_2): b_2
    public fun v(descriptor: g_2, collectionSize: Int): b_2
    public fun c(): q0_2
}
