// Stand-in for AndroidX Core SplashScreen's Android 12+ variant (obfuscated m1.c_2).
package m1

import android.app.Activity

class c_2(activity: Activity) : Z4.w_2(activity)
