/*
 * Runs a posted step on the main looper: strategy arg1 against config arg2, reporting to the
 * callback in obj. Messages with an out-of-range strategy index or no callback are ignored.
 */
package unnamed

import android.os.Handler
import android.os.Message

class StepMessageCallback(private val chain: PopupChain) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == PopupChain.MSG_STEP) {
            val strategyIndex = msg.arg1
            val configIndex = msg.arg2
            val callback = msg.obj as? ResultCallback3
            if (strategyIndex < chain.strategies.size && callback != null) {
                chain.runStrategy(configIndex, strategyIndex, callback)
            }
        }
        return false
    }
}
