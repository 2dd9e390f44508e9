// Stand-in for the Stripe Google Pay launcher's billing address format (obfuscated C5.p_2).
package C5

enum class p_2 { Min, Full }
