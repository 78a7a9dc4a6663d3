/*
 * Decides the chain's next step after one strategy has checked one popup config. A pass moves on
 * to the next strategy, or reports the config once the last strategy passes. A failure restarts at
 * the next config, or reports no result once the last config fails.
 */
package unnamed

import com.taobao.cun.bundle.thpopup.config.PopupConfig

class ChainCallback(
        private val chain: PopupChain,
        private val strategyIndex: Int,
        private val callback: ResultCallback3,
        private val configIndex: Int) : ResultCallback3 {

    override fun onResult(popupConfig: PopupConfig?, success: Boolean) {
        if (success && popupConfig != null) {
            if (strategyIndex == chain.strategies.size - 1) {
                callback.onResult(popupConfig, true)
            } else {
                // 当前策略通过 进入下一个策略
                chain.sendStepMessage(strategyIndex + 1, configIndex, callback)
            }
        } else {
            if (configIndex == chain.popupConfigs.size - 1) {
                callback.onResult(null, false)
            } else {
                // 校验下一个弹框
                chain.sendStartMessage(configIndex + 1, callback)
            }
        }
    }
}
