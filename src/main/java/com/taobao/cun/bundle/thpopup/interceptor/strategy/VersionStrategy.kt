/*
 * Checks that the running app version lies within the config's inclusive minVersion..maxVersion
 * range. With neither bound set, the config passes at once. Otherwise the current version from
 * RuntimeConfig is compared part by part as dotted integers. The config passes only when that
 * version is at or above min and at or below max.
 */
package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.taobao.cun.bundle.thpopup.config.PopupConfig
import unnamed.ResultCallback3
import unnamed.RuntimeConfig
import kotlin.math.min

/**
 * 版本控制策略
 */
class VersionStrategy : PopupStrategy {
    override fun check(popupConfig: PopupConfig, callback: ResultCallback3) {
        // 检查版本限制
        if (popupConfig.minVersion.isNullOrBlank() && popupConfig.maxVersion.isNullOrBlank()) {
            // 如果没有设置版本限制，直接允许显示
            callback.onResult(popupConfig, true)
            return
        }

        // 获取当前app版本（使用RuntimeConfig.getVersionName()方法）
        val currentVersion = RuntimeConfig.getVersionName()

        // 检查版本是否在范围内
        val versionInRange = isVersionInRange(currentVersion, popupConfig.minVersion, popupConfig.maxVersion)
        if (versionInRange) {
            callback.onResult(popupConfig, true)
        } else {
            callback.onResult(null, false)
        }
    }

    private fun isVersionInRange(currentVersion: String, minVersion: String, maxVersion: String): Boolean {
        // Spaces are stripped first, so " 4.2 " and "4.2" compare equal.
        val min = minVersion.replace(" ", "")
        val max = maxVersion.replace(" ", "")
        val current = currentVersion.replace(" ", "")

        // Both bounds are required here, so a config that sets only one of them is rejected.
        if (current.isBlank() || min.isBlank() || max.isBlank()) {
            return false
        }

        // A part that is not an integer, such as "1.0-beta", makes toInt throw, and the catch
        // turns that into a rejection.
        try {
            // 检查min > max的情况
            val versionRangeInvalid = compareVersions(min, max) > 0
            if (versionRangeInvalid) {
                return false
            }

            // 检查当前版本是否在范围内
            val inRange = compareVersions(current, min) >= 0 && compareVersions(current, max) <= 0
            if (inRange) {
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * 比较两个版本号
     * @param v1 版本号1
     * @param v2 版本号2
     * @return 1:v1>v2, 0:v1=v2, -1:v1<v2
     */
    private fun compareVersions(v1: String, v2: String): Int {
        val parts1 = v1.split(".")
        val parts2 = v2.split(".")

        // Shared parts are compared first and numerically: for example, 4.10 against 4.9 gives 10
        // > 9, so the result is 1.
        val maxLength = min(parts1.size, parts2.size)
        for (i in 0 until maxLength) {
            val p1 = parts1[i].toInt()
            val p2 = parts2[i].toInt()
            if (p1 > p2) return 1
            if (p1 < p2) return -1
        }

        // 如果v1有更多部分，且这些部分不都是0，则v1更大
        if (parts1.size > maxLength) {
            for (i in maxLength until parts1.size) {
                val part = parts1[i].toInt()
                if (part > 0) return 1
            }
            // 如果v1的后续部分都是0，认为版本相等（如4.2.0.0 == 4.2）
            return 0
        }
        // 如果v2有更多部分，且这些部分不都是0，则v2更大
        if (parts2.size > maxLength) {
            for (i in maxLength until parts2.size) {
                val part = parts2[i].toInt()
                if (part > 0) return -1
            }
        }

        return 0
    }
}
