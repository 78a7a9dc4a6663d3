/*
 * Fetches the popup configuration entry from the config center, turns its JSON entries into typed
 * popup config objects, orders them by priority, and records how often each popup has been shown.
 * syncPopupConfig asks the config center to cache the entry, and getCachedPopupConfig reads it
 * back under the same key. The caller supplies the entry list to parsePopupConfigs and passes the
 * result to sortPopupConfigs. Display counts live in module storage, keyed by bizId and
 * templateType: saveFrequency writes them, and getFrequencyRecord and getShownTimes read them
 * back. Both services are looked up from BundlePlatform lazily, on first use.
 */
package com.taobao.cun.bundle.thpopup.config

import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig
import com.taobao.cun.bundle.foundation.storage.StorageProvider
import com.taobao.cun.util.CunLogger
import unnamed.BundlePlatform

/**
 * 弹窗配置管理器
 *
 *   配置项：ctm_superzsfpartner_popup
 */
object ThPopupConfigManager {

    /**
     * Resolved on first use, so BundlePlatform must already provide ConfigCenterService before
     * any method here is called.
     */
    private val mConfigCenterService by lazy { BundlePlatform.getService(ConfigCenterService::class.java) }

    /**
     * The storage is created once, on the first frequency read or write, and is then reused for
     * every key this object stores.
     */
    private val mSpStorage by lazy {
        val storageProvider = BundlePlatform.getService(StorageProvider::class.java)
        storageProvider.createSecureStorage(ModuleStorageConfig(true, false, "thpopup"))
    }
    private const val TEMPLATE_IMAGE = "image"
    private const val TEMPLATE_WEEX = "weex"
    private const val TEMPLATE_WIDGET = "widget"
    private const val FREQUENCY_KEY_PREFIX = "thpopup_frequency_"

    /**
     * 拉取config,同步至缓存
     */
    fun syncPopupConfig(listener: ConfigSyncListener? = null) {
        // With no listener the sync still runs, but nothing observes its result.
        mConfigCenterService.syncPeipeiToCache("ctm_superzsfpartner_popup", ConfigSyncCallback(listener))
    }

    /**
     * 获取缓存的配置
     */
    fun getCachedPopupConfig(): PeipeiConfig? {
        // Uses the same configuration key as syncPopupConfig, so it reads what that sync stored.
        return mConfigCenterService.getPeiPeiCacheConfig("ctm_superzsfpartner_popup")
    }

    /**
     * 解析配置并转换为 PopupConfig 列表
     *
     * @param configList 配置列表
     * @return PopupConfig 列表
     */
    fun parsePopupConfigs(configList: List<JSONObject>?): List<PopupConfig> {
        // A null list gives an empty result, and so does an empty list.
        if (configList == null) return emptyList()

        val popupConfigs = mutableListOf<PopupConfig>()
        // One try covers the whole loop, so an exception stops parsing and keeps only what was
        // already added. For example, if the third entry throws, the first two configs are
        // returned.
        try {
            // Text keys missing from an entry keep the values a new config object starts with.
            val defaults = ImagePopupConfig()
            for (config in configList) {
                val pageUrl = config.getString("pageUrl")
                // Entries without a non-blank pageUrl are skipped silently.
                if (pageUrl.isNullOrBlank()) continue

                // 解析基础字段
                val templateType = config.getString("templateType")
                // fastjson's getIntValue yields 0 for a missing key, so priority and times default
                // to 0.
                val priority = config.getIntValue("priority")
                // A missing period becomes 0.
                val period = config.getDouble("period") ?: 0.0
                val times = config.getIntValue("times")
                val minVersion = config.getString("minVersion") ?: defaults.minVersion
                val maxVersion = config.getString("maxVersion") ?: defaults.maxVersion
                val bizId = config.getString("bizId") ?: defaults.bizId
                val sceneId = config.getString("sceneId") ?: defaults.sceneId
                // A missing enable flag reads as false.
                val enable = config.getBooleanValue("enable")
                val platform = config.getString("platform") ?: defaults.platform
                // fnName and fnParam stay null when absent, unlike the text fields above, which
                // fall back to defaults.
                val fnName = config.getString("fnName")
                val fnParam = config.getString("fnParam")
                // 根据模板类型创建对应的配置对象
                if (templateType == TEMPLATE_IMAGE) {
                    val imageUrl = config.getString("imageUrl")
                    val routeUrl = config.getString("routeUrl")
                    val width = config.getIntValue("width")
                    val height = config.getIntValue("height")

                    val basePopupConfig = ImagePopupConfig().apply {
                        this.pageUrl = pageUrl
                        this.templateType = templateType
                        this.priority = priority
                        this.period = period
                        this.times = times
                        this.minVersion = minVersion
                        this.maxVersion = maxVersion
                        this.bizId = bizId
                        this.sceneId = sceneId
                        this.enable = enable
                        this.platform = platform
                        this.fnName = fnName
                        this.fnParam = fnParam

                        this.imageUrl = imageUrl ?: this.imageUrl
                        this.routeUrl = routeUrl ?: this.routeUrl
                        // Non-positive sizes clamp to 0. For example, -5 becomes 0 and 300 stays
                        // 300, and a missing width also gives 0.
                        this.width = if (width > 0) width else 0
                        this.height = if (height > 0) height else 0
                    }

                    popupConfigs.add(basePopupConfig)
                }
                if (templateType == TEMPLATE_WEEX) {
                    val bundleUrl = config.getString("bundleUrl")
                    val closeable = config.getBooleanValue("closeable")
                    val data = config.getString("data")
                    val selfControl = config.getBooleanValue("isSelfControl")
                    // A weex entry whose pageUrl is onCheckTaoPassword gets its own
                    // PasswordPopupConfig with the same fields. Every other weex entry becomes a
                    // WeexPopupConfig.
                    if (pageUrl == "onCheckTaoPassword") {
                        //淘口令弹窗 单独的配置对象
                        val basePopupConfig = PasswordPopupConfig().apply {
                            this.pageUrl = pageUrl
                            this.templateType = templateType
                            this.priority = priority
                            this.period = period
                            this.times = times
                            this.minVersion = minVersion
                            this.maxVersion = maxVersion
                            this.bizId = bizId
                            this.sceneId = sceneId
                            this.enable = enable
                            this.platform = platform
                            this.fnName = fnName
                            this.fnParam = fnParam

                            // A missing bundleUrl keeps the object's initial value, but a missing
                            // data string is stored as null.
                            this.bundleUrl = bundleUrl ?: this.bundleUrl
                            this.closeable = closeable
                            this.data = data
                            this.isSelfControl = selfControl
                        }
                        popupConfigs.add(basePopupConfig)
                    } else {
                        val basePopupConfig = WeexPopupConfig().apply {
                            this.pageUrl = pageUrl
                            this.templateType = templateType
                            this.priority = priority
                            this.period = period
                            this.times = times
                            this.minVersion = minVersion
                            this.maxVersion = maxVersion
                            this.bizId = bizId
                            this.sceneId = sceneId
                            this.enable = enable
                            this.platform = platform
                            this.fnName = fnName
                            this.fnParam = fnParam

                            this.bundleUrl = bundleUrl ?: this.bundleUrl
                            this.closeable = closeable
                            this.data = data
                            this.isSelfControl = selfControl
                        }
                        popupConfigs.add(basePopupConfig)
                    }
                }
                if (templateType == TEMPLATE_WIDGET) {
                    val imageUrl = config.getString("imageUrl")
                    val routeUrl = config.getString("routeUrl")
                    val closeable = config.getBooleanValue("closeable")
                    val width = config.getIntValue("width")
                    val height = config.getIntValue("height")
                    val marginRight = config.getIntValue("marginRight")
                    val marginBottom = config.getIntValue("marginBottom")

                    val basePopupConfig = WidgetPopupConfig().apply {
                        this.pageUrl = pageUrl
                        this.templateType = templateType
                        this.priority = priority
                        this.period = period
                        this.times = times
                        this.minVersion = minVersion
                        this.maxVersion = maxVersion
                        this.bizId = bizId
                        this.sceneId = sceneId
                        this.enable = enable
                        this.platform = platform
                        this.fnName = fnName
                        this.fnParam = fnParam

                        this.imageUrl = imageUrl ?: this.imageUrl
                        this.routeUrl = routeUrl ?: this.routeUrl
                        this.closeable = closeable
                        this.width = if (width > 0) width else 0
                        this.height = if (height > 0) height else 0
                        // Margins are copied as read, with no clamping. A negative margin stays
                        // negative, unlike width and height.
                        this.marginRight = marginRight
                        this.marginBottom = marginBottom

                    }

                    popupConfigs.add(basePopupConfig)
                }
            }
        } catch (e: Exception) {
            // Only the exception message is logged. The caller still receives the partial list.
            CunLogger.error("ThPopupConfigManager", e.message)
        }

        return popupConfigs
    }

    /**
     * 按优先级排序配置
     *
     * @param popupConfigs 配置列表
     * @return 排序后的配置列表
     */
    fun sortPopupConfigs(popupConfigs: List<PopupConfig>): List<PopupConfig> {
        // sortedByDescending is stable, so ties keep their parse order. For example, priorities 1,
        // 5a and 5b come out as 5a, 5b, 1.
        return popupConfigs.sortedByDescending { pupupConfig -> pupupConfig.priority }.toList()
    }


    /**
     * 保存弹窗频率信息
     * @param templateType 模板类型
     * @param bizId 业务id
     */
    fun saveFrequency(templateType: String, bizId: String, currentTimes: Int) {
        // With bizId a1 and templateType weex, the key is thpopup_frequency_a1_weex. The count is
        // stored exactly as given, so the caller must pass the already-updated number. Each save
        // also refreshes lastTime to the current time in milliseconds.
        val key = "$FREQUENCY_KEY_PREFIX${bizId}_${templateType}"
        val value = JSONObject().apply {
            put("lastTime", System.currentTimeMillis())
            put("currentTimes", currentTimes)
        }
        mSpStorage.putSerializable(key, value)
    }

    /**
     * 获取弹窗频率信息
     * @param templateType 模板类型
     * @param bizId 业务id
     * @return 频率信息json，如果不存在则返回 null
     */
    fun getFrequencyRecord(templateType: String, bizId: String): JSONObject? {
        val key = "$FREQUENCY_KEY_PREFIX${bizId}_${templateType}"
        // A missing key gives null. A stored value that is not a JSONObject makes the cast throw.
        return mSpStorage.getSerializable(key) as JSONObject?
    }

    fun getShownTimes(templateType: String, bizId: String): Int {
        val record = getFrequencyRecord(templateType, bizId)
        // Both a missing record and a record without currentTimes count as 0 shows.
        return if (record != null) record.getIntValue("currentTimes") else 0
    }
}
