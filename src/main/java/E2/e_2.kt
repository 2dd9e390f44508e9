package E2

import co.ixtatia.app.MainActivity
import com.facebook.login.LoginManager

/** A task run on the UI thread; kind 19 signs in with Facebook and sends the result to the page. */
class e_2(private val kind: Int, private val target: Any?) : Runnable {

    override fun run() {
        if (kind == 19) {
            val activity = target as MainActivity
            LoginManager.logIn(activity, object : LoginManager.Callback {
                override fun onSuccess(token: String) = activity.sendFacebookResult("ok", token)
                override fun onCancel() = activity.sendFacebookResult("cancel", "")
                override fun onError(message: String) = activity.sendFacebookResult("failed", message)
            })
        }
    }
}
