package result

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

class ActivityResultTask(
    val requestCode: Int,
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kind 0 passes the payload to the dispatcher, kind 1 delivers a parsed result, and any
        // other kind reports a failed IntentSender launch.
        when (kind) {
            0 -> {
                (target as ResultDispatcher).registry.compareAndSet(requestCode, payload)
            }
            1 -> {
                val activityResultRegistry = target as ActivityResultRegistry
                val result = (payload as SynchronousResult<*>).value
                // With no callback attached, the result is stored as a parsed pending result and the
                // raw pending entry is removed. Delivery needs the key to still be launched, so a
                // second dispatch for the same key does nothing.
                activityResultRegistry.dispatchResult(requestCode, result)
            }
            else -> {
                val activityResultRegistry2 = target as ActivityResultRegistry
                val sendIntentException = payload as IntentSender.SendIntentException?
                val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException)
                // Result code 0 is the cancelled code, and the exception travels as an intent
                // extra.
                activityResultRegistry2.dispatchResult(requestCode, 0, intent)
            }
        }
    }
}
