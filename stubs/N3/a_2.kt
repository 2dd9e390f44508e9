// Stand-in for Google Identity's GetGoogleIdOption (obfuscated N3.a_2).
package N3

data class a_2(val serverClientId: String, val nonce: String)
