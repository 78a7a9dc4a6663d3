/*
 * Limits how often a popup shows, using a stored record of the last show time in milliseconds and
 * the show count, kept per template type and business id. A config with no record passes.
 * Otherwise it passes only after period days have elapsed and, when times is nonzero, only while
 * the count is still below times.
 */
package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.taobao.cun.bundle.thpopup.config.PopupConfig
import com.taobao.cun.bundle.thpopup.config.ThPopupConfigManager
import unnamed.ResultCallback3

/**
 * 频率控制策略
 */
class FrequencyStrategy : PopupStrategy {
    override fun check(popupConfig: PopupConfig, callback: ResultCallback3) {
        // 获取频率记录
        val record = ThPopupConfigManager.getFrequencyRecord(popupConfig.templateType, popupConfig.bizId)
        val lastTime = record?.getLongValue("lastTime") ?: 0L
        val currentTimes = record?.getIntValue("currentTimes") ?: 0

        // 如果没有记录，说明是第一次
        if (lastTime == 0L && currentTimes == 0) {
            // 检查times限制（当times不为0时）
            if (popupConfig.times != 0 && currentTimes >= popupConfig.times) {
                callback.onResult(null, false)
            } else {
                callback.onResult(popupConfig, true)
            }
            return
        }

        // period counts days: for example, period 1 gives 86400 seconds, so a lastTime 25 hours
        // ago (90000 s) counts as exceeded.
        val periodSeconds = (popupConfig.period * 24 * 3600).toDouble()
        val timeExceeded = (System.currentTimeMillis() - lastTime) / 1000.0 >= periodSeconds

        val shouldShow: Boolean
        if (popupConfig.times == 0) {
            shouldShow = timeExceeded  // times=0时只判断时间
        } else {
            shouldShow = currentTimes < popupConfig.times && timeExceeded  // times不为0时判断两个条件
        }

        if (shouldShow) {
            callback.onResult(popupConfig, true)
        } else {
            callback.onResult(null, false)
        }
    }
}
