// Stand-in for the Stripe Google Pay launcher's payment intent arguments (obfuscated C5.F).
package C5

data class F(val clientSecret: String, val config: r_2, val label: String?)
