// Stand-in for AndroidX Core SplashScreen's KeepOnScreenCondition (obfuscated m1.d_2).
package m1

interface d_2 {
    fun a(): Boolean
}
