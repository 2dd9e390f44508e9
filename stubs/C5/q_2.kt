// Stand-in for the Stripe Google Pay launcher's billing address config (obfuscated C5.q_2).
package C5

data class q_2(val isRequired: Boolean, val format: p_2, val isPhoneNumberRequired: Boolean)
