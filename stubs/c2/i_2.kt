// Stand-in for the Stripe Google Pay launcher's ReadyCallback (obfuscated c2.i_2).
package c2

interface i_2 {
    fun b(isReady: Boolean)
}
