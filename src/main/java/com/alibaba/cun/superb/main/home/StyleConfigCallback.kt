package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.config.ConfigResponseCallback
import com.alibaba.cun.superb.main.home.config.HomeStyleConfig

class StyleConfigCallback(private val fragment: HomeTabFragment, private val renderFinishAction: (() -> Unit?)?) : ConfigResponseCallback {
    override fun onSuccess(homeStyleConfig: HomeStyleConfig) {
        try {
            val config = if (homeStyleConfig.isOpen != "yes") HomeTabFragment.DEFAULT_CONFIG else homeStyleConfig
            fragment.renderByConfig(config)
        } catch (e: Exception) {
            fragment.renderByConfig(HomeTabFragment.DEFAULT_CONFIG)
        }
        renderFinishAction?.invoke()
    }

    override fun onFailure(errorMsg: String) {
        fragment.renderByConfig(HomeTabFragment.DEFAULT_CONFIG)
        renderFinishAction?.invoke()
    }
}
