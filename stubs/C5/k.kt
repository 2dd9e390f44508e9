// Stand-in for the Stripe Google Pay launcher's environment (obfuscated C5.k).
package C5

enum class k { Production, Test }
