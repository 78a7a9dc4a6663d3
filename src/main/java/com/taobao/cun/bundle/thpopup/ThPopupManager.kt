/*
 * Keeps popup configs grouped by page URL, split into widget popups and common popups, and runs
 * them through two PopupChain instances whose results reach the PopupRenderer through the callback
 * classes. load resets all state, builds a fresh renderer and chains, then gives cached or
 * network-fetched config to the caller's listener, while updateConfig fills the two maps from such
 * a config. showPopups looks up both maps by page key, widget popups first. Until load runs, the
 * renderer and chains are null, so every call through them is skipped.
 */
package com.taobao.cun.bundle.thpopup

import android.content.Context
import android.view.ViewGroup
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig
import com.taobao.cun.bundle.thpopup.config.ConfigSyncListener
import com.taobao.cun.bundle.thpopup.config.PopupConfig
import com.taobao.cun.bundle.thpopup.config.ThPopupConfigManager
import com.taobao.cun.util.CunLogger
import unnamed.PopupChain
import unnamed.PopupRenderer

class ThPopupManager {
    // 公共弹窗
    private val commonPopupMap: MutableMap<String, MutableList<PopupConfig>> = mutableMapOf()

    // 组件弹窗
    private val widgetPopupMap: MutableMap<String, MutableList<PopupConfig>> = mutableMapOf()

    /**
     * Internal so the callback classes can reach the renderer; it is null before load.
     */
    internal var renderManager: PopupRenderer? = null
    internal var widgetInterceptorManager: PopupChain? = null
    internal var commonInterceptorManager: PopupChain? = null

    fun load(callback: ConfigSyncListener) {
        // Runs before the new instances are made, so the clear calls act on the previous renderer
        // and chains, and both maps start empty.
        reset()
        // 初始化管理器实例
        renderManager = PopupRenderer()
        widgetInterceptorManager = PopupChain()
        commonInterceptorManager = PopupChain()
        // 缓存配置
        val popupConfig = ThPopupConfigManager.getCachedPopupConfig()
        // With no cache, the listener is called later by the network sync, wrapped so that the
        // source gets logged.
        if (popupConfig == null) {
            // 没有缓存,网络请求配置
            ThPopupConfigManager.syncPopupConfig(NetworkConfigCallback(callback))
        } else {
            callback.onConfigLoaded(popupConfig, true)
            CunLogger.debug("ThPopupManager", "from cache")
        }
    }

    /**
     * 按pageKey请求弹窗
     */
    fun showPopups(context: Context, container: ViewGroup?, pageKey: String) {
        //优先执行组件弹窗
        val widgetConfigs = widgetPopupMap[pageKey]
        // A blank key skips both kinds, so a pageKey of " " shows nothing even if a map has an
        // entry under that key.
        if (!pageKey.isBlank() && !widgetConfigs.isNullOrEmpty()) {
            runWidgetInterceptors(context, container, widgetConfigs)
        }
        //执行公共弹窗
        val commonConfigs = commonPopupMap[pageKey]
        if (!pageKey.isBlank() && !commonConfigs.isNullOrEmpty()) {
            runCommonInterceptors(context, container, commonConfigs)
        }
    }

    /**
     * Appends each config to the list under its pageUrl, creating that list on first use. Existing
     * entries are kept, so the lists only grow until reset clears the maps.
     */
    private fun groupByPageUrl(
        configMap: MutableMap<String, MutableList<PopupConfig>>,
        configLists: List<PopupConfig>
    ) {
        for (config in configLists) {
            val pageUrl = config.pageUrl
            var groupedList = configMap[pageUrl]
            if (groupedList == null) {
                groupedList = mutableListOf()
                configMap[pageUrl] = groupedList
            }
            groupedList.add(config)
        }
    }

    /**
     * Replaces each list's contents in place with the result of sortPopupConfigs, so the map keeps
     * the same list objects.
     */
    private fun mergeDuplicateConfigs(configMap: MutableMap<String, MutableList<PopupConfig>>) {
        for (configList in configMap.values) {
            val mergedConfigs = ThPopupConfigManager.sortPopupConfigs(configList)
            configList.clear()
            configList.addAll(mergedConfigs)
        }
    }

    fun updateConfig(configModel: PeipeiConfig){
        if (configModel.groups == null) {
            return
        }
        val widgetContentList = mutableListOf<PopupConfig>()
        val commonContentList = mutableListOf<PopupConfig>()
        for (group in configModel.groups.values) {
            if (group == null) {
                continue
            }
            for ((key, value) in group.entries) {
                if (key == null || value == null) {
                    continue
                }
                val contents = ThPopupConfigManager.parsePopupConfigs(value.jsonObjects)
                // Entries keyed "WidgetPopup" go to the widget list; every other non-null key
                // counts as a common popup.
                if ("WidgetPopup" == key) {
                    widgetContentList.addAll(contents)
                } else {
                    commonContentList.addAll(contents)
                }
            }
        }
        // 按页面Url分组
        groupByPageUrl(widgetPopupMap, widgetContentList)
        groupByPageUrl(commonPopupMap, commonContentList)
        // 整理同页面弹窗
        mergeDuplicateConfigs(widgetPopupMap)
        mergeDuplicateConfigs(commonPopupMap)
    }

    private fun runWidgetInterceptors(context: Context, container: ViewGroup?, configLists: List<PopupConfig>) {
        widgetInterceptorManager?.showPopups(configLists, WidgetInterceptorCallback(this, context, container))
    }

    private fun runCommonInterceptors(context: Context, container: ViewGroup?, configLists: List<PopupConfig>) {
        commonInterceptorManager?.showPopups(configLists, CommonInterceptorCallback(this, context, container))
    }

    private fun reset() {
        // 清除内存中配置，进行重载
        commonPopupMap.clear()
        widgetPopupMap.clear()
        renderManager?.clear()
        widgetInterceptorManager?.clearPopups()
        commonInterceptorManager?.clearPopups()
    }
}
