// Stand-in for AndroidX Credentials' CustomCredential (obfuscated v1.o_2): a type and its data.
package v1

import android.os.Bundle

class o_2(@JvmField val a_3: String, @JvmField val b: Bundle)
