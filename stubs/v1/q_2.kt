// Stand-in for AndroidX Credentials' GetCredentialRequest (obfuscated v1.q_2).
package v1

data class q_2(val credentialOptions: List<Any>)
