/*
 * Finds the first popup config that passes every strategy, checking configs in list order and
 * strategies in the listed order. Each step is posted to the main looper, so checks run one at a
 * time there. Each strategy reports through a ChainCallback, which picks the next step. showPopups
 * replaces the config list and starts from index 0; clearPopups empties the list and drops pending
 * steps.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.taobao.cun.bundle.thpopup.config.PopupConfig
import com.taobao.cun.bundle.thpopup.interceptor.strategy.EnableStrategy
import com.taobao.cun.bundle.thpopup.interceptor.strategy.FnGatewayStrategy
import com.taobao.cun.bundle.thpopup.interceptor.strategy.FrequencyStrategy
import com.taobao.cun.bundle.thpopup.interceptor.strategy.PlatformStrategy
import com.taobao.cun.bundle.thpopup.interceptor.strategy.PopupStrategy
import com.taobao.cun.bundle.thpopup.interceptor.strategy.VersionStrategy

/**
 * 责任链模式
 */
class PopupChain {

    companion object {
        internal const val MSG_START = 0x1000
        internal const val MSG_STEP = 0x1001
    }

    /**
     * Order matters: a config reaches a strategy only after passing the ones before it, and
     * passing the last index counts as a full pass.
     */
    internal val strategies = listOf<PopupStrategy>(
            EnableStrategy(),
            PlatformStrategy(),
            VersionStrategy(),
            FrequencyStrategy(),
            FnGatewayStrategy()
    )

    internal val popupConfigs = ArrayList<PopupConfig>()

    private val showHandler = Handler(Looper.getMainLooper(), ShowMessageCallback(this))
    private val stepHandler = Handler(Looper.getMainLooper(), StepMessageCallback(this))

    fun showPopups(popupConfigList: List<PopupConfig>, resultCallback: ResultCallback3) {
        popupConfigs.clear()
        popupConfigs.addAll(popupConfigList)

        // An empty list reports (null, false) synchronously, while every other result arrives
        // through posted messages.
        if (popupConfigs.isEmpty()) {
            resultCallback.onResult(null, false)
        } else {
            sendStartMessage(0, resultCallback)
        }
    }

    internal fun runStrategy(configIndex: Int, strategyIndex: Int, callback: ResultCallback3) {
        // Out-of-range indexes, for example after clearPopups has emptied the list, end the chain
        // quietly without calling back.
        if (strategyIndex < strategies.size && configIndex < popupConfigs.size) {
            val popupConfig = popupConfigs[configIndex]
            strategies[strategyIndex].check(popupConfig, ChainCallback(this, strategyIndex, callback, configIndex))
        }
    }

    internal fun sendStepMessage(strategyIndex: Int, configIndex: Int, callback: ResultCallback3) {
        val msg = Message.obtain()
        msg.what = MSG_STEP
        msg.arg1 = strategyIndex
        msg.arg2 = configIndex
        msg.obj = callback
        stepHandler.sendMessage(msg)
    }

    internal fun sendStartMessage(configIndex: Int, callback: ResultCallback3) {
        val msg = Message.obtain()
        msg.what = MSG_START
        msg.arg1 = configIndex
        msg.obj = callback
        showHandler.sendMessage(msg)
    }

    fun clearPopups() {
        popupConfigs.clear()
        showHandler.removeMessages(MSG_START)
        stepHandler.removeMessages(MSG_STEP)
    }

}
