/*
 * Handles posted start messages by running the first strategy on the config index in arg1,
 * ignoring indexes past the current list or messages without a callback.
 */
package unnamed

import android.os.Handler
import android.os.Message

class ShowMessageCallback(private val chain: PopupChain) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == PopupChain.MSG_START) {
            val configIndex = msg.arg1
            val callback = msg.obj as? ResultCallback3
            if (configIndex < chain.popupConfigs.size && callback != null) {
                chain.runStrategy(configIndex, 0, callback)
            }
        }
        return false
    }
}
