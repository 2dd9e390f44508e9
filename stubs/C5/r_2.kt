// Stand-in for the Stripe Google Pay launcher's config (obfuscated C5.r_2).
package C5

data class r_2(
    val environment: k,
    val merchantCountryCode: String,
    val merchantName: String,
    val isEmailRequired: Boolean,
    val billingAddressConfig: q_2,
    val existingPaymentMethodRequired: Boolean,
    val allowCreditCards: Boolean,
    val additionalEnabledNetworks: List<String>
)
