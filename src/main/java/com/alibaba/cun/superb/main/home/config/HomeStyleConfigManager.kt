/*
 * Loads the home page global style from the config center and hands the parsed result to a
 * callback. loadHomeStyle first checks the cached entry under CACHE_KEY and parses it straight
 * away. A forced load, a cache miss or a missing callback starts a sync instead, and
 * PeipeiConfigListener parses that result through resolveStyle. clearCache removes the cached
 * entry, so the next load must sync.
 */
package com.alibaba.cun.superb.main.home.config

import com.alibaba.fastjson.JSON
import unnamed.BundlePlatform
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig

import kotlin.jvm.JvmStatic

object HomeStyleConfigManager {

    private const val CACHE_KEY = "superb_app_home_globalstyle"
    private val mConfigCenterService: ConfigCenterService by lazy {
        BundlePlatform.getService(ConfigCenterService::class.java)
    }

    @JvmStatic
    fun loadHomeStyle(
        force: Boolean,
        callback: HomeStyleConfigCallback? = null
    ) {
        val peipeiConfig = readCachedConfig()
        // With a null callback only the sync path does anything, refreshing the cache without
        // reporting to anyone.
        if (force || peipeiConfig == null || callback == null) {
            mConfigCenterService.syncPeipeiToCache(
                CACHE_KEY,
                PeipeiConfigListener(
                    callback
                )
            )
        } else {
            resolveStyle(
                peipeiConfig,
                callback
            )?.also {
                callback.onSuccess(it)
            } ?: callback.onFailure("config is null")
        }
    }

    private fun readCachedConfig(): PeipeiConfig? {
        return mConfigCenterService.getPeiPeiCacheConfig(CACHE_KEY)
    }

    @JvmStatic
    fun clearCache() {
        mConfigCenterService.removePeipeiCacheConfig(CACHE_KEY)
    }

    // Parses the first item of the "Common" / "Config" section into a HomeStyleConfig
    internal fun resolveStyle(peipeiConfig: PeipeiConfig?, callback: HomeStyleConfigCallback? = null): HomeStyleConfig? {
        try {
            // A null at any step or an empty list falls through to return null.
            peipeiConfig?.groups?.get("Common")?.entries?.get("Config")?.jsonObjects?.takeIf { it.isNotEmpty() }?.run {
                return JSON.parseObject(JSON.toJSONString(this[0]), HomeStyleConfig::class.java)
            }
        } catch (e: Exception) {
            callback?.onFailure("config parse error")
        }
        return null
    }
}
