package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import binding.ReceiverBinding

class ChangeReceiver(private val kind: Int, private val target: Any?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            // A change of what the filter watches re-applies the binding's state as on start.
            1 -> (target as ReceiverBinding).onStart()
        }
    }
}
