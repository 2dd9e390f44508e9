// Stand-in for AndroidX Credentials' GetCredentialCancellationException (obfuscated w1.d_2).
package w1

class d_2(message: String? = null) : Exception(message)
