/*
 * Loads the home style configuration from the config center under one fixed key, either from its
 * cache or by a fresh sync. It then converts the first item of the Common/Config section into a
 * HomeStyleConfig. syncHomeStyleConfig picks the source, and parsePeipeiConfig does the
 * conversion. Success or an error message goes to the optional callback.
 * clearPeiPeiHomeStyleConfig removes the cached entry for the same key.
 */
package com.alibaba.cun.superb.main.home.config

import com.alibaba.fastjson.JSON
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService
import com.taobao.cun.bundle.foundation.configcenter.IPeiPeiResultCallback
import com.taobao.cun.bundle.foundation.configcenter.PeiPeiConfigModel

import unnamed.BundlePlatform

/**
 * PeiPei 配置中心管理器。
 * <p>
 * 统一封装与 ConfigCenterService 的交互，负责从 PeiPei 同步首页样式配置
 * 并解析为 {@link HomeStyleConfig} 实体。同时提供配置缓存读取和手动清除能力。
 * <p>
 * 配置 key：{@value CONFIG_GLOBAL_STYLE_NAME}
 */
object PeipeiConfigManager{


    private const val CONFIG_GLOBAL_STYLE_NAME = "superb_app_home_globalstyle"

    /**
     * The service is resolved on first use, so BundlePlatform is not queried until a method here
     * runs.
     */
    private val mConfigCenterService by lazy {
    BundlePlatform.getService(ConfigCenterService::class.java)
    }

    /**
     * 同步 PeiPei 首页样式配置。
     * <p>
     * 流程：先检查缓存 -> 无缓存、需刷新或未传回调时从 PeiPei 拉取 -> 解析为 HomeStyleConfig -> 通过 callback 回调。
     *
     * @param isRefresh 是否强制重新拉取（跳过缓存）
     * @param callback  结果回调；可为 null
     */
    @JvmStatic
    fun syncHomeStyleConfig(isRefresh: Boolean,callback: ConfigResponseCallback? = null) {
        val peiPeiCacheConfig = getPeiPeiHomeStyleConfig()
        // The cache is read only when refresh is not forced, a cached model exists and a callback
        // is given. For example, syncHomeStyleConfig(false) with no callback still syncs even when
        // a cache exists.
        if(isRefresh|| peiPeiCacheConfig==null || callback==null){
            mConfigCenterService.syncPeipeiToCache(CONFIG_GLOBAL_STYLE_NAME,object : IPeiPeiResultCallback{
                override fun onSuccess(configModel:PeiPeiConfigModel?, isCache:Boolean) {
                    // The isCache flag is ignored, so cached and freshly synced models are parsed
                    // the same way.
                    val config = parsePeipeiConfig(configModel, callback)
                    if(config!=null){
                        callback?.onSuccess(config)
                    } else {
                        callback?.onFailure("config is null")
                    }
                }
                override fun onFail(error : String?) {
                    callback?.onFailure(error ?:"Unknown Error")
                }
            })
        } else {
            val config = parsePeipeiConfig(peiPeiCacheConfig, callback)
            if(config!=null){
                callback?.onSuccess(config)
            } else {
                callback?.onFailure("config is null")
            }
        }
    }

    /** 从 ConfigCenterService 获取缓存的 HomeStyle 配置（Peipei 模型）。 */
    private fun getPeiPeiHomeStyleConfig(): PeiPeiConfigModel? {
        return mConfigCenterService.getPeiPeiCacheConfig(CONFIG_GLOBAL_STYLE_NAME)
    }

    /**
     * 清除 PeiPei HomeStyle 配置缓存。
     */
    @JvmStatic
    fun clearPeiPeiHomeStyleConfig(){
        mConfigCenterService.removePeipeiCacheConfig(CONFIG_GLOBAL_STYLE_NAME)
    }

    /**
     * 解析 PeiPei 配置模型为业务层 HomeStyleConfig。
     * <p>
     * 路径：configModel -> groupModelMap["Common"] -> sectionMap["Config"] -> itemList[0]
     * 解析过程任何环节异常均会通过 callback 回调 onFailure。
     */
    private fun parsePeipeiConfig(configModel: PeiPeiConfigModel?,callback: ConfigResponseCallback? = null): HomeStyleConfig? {
        try {
            val item = configModel?.groupModelMap
                    ?.get("Common")?.sectionMap
                    ?.get("Config")
                    ?.itemList?.firstOrNull()
            item?.let {
                // The item is round-tripped through a JSON string so that fastjson maps its fields
                // onto HomeStyleConfig.
                val homeStyleConfig = JSON.parseObject(JSON.toJSONString(item), HomeStyleConfig::class.java)

                return homeStyleConfig
            }
        } catch (e:Exception){
            // After this the method returns null, so the caller also calls onFailure("config is
            // null"), and a parse exception reaches the callback twice.
            callback?.onFailure("config parse error")
        }
        return null
    }

}
