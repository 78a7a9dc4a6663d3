package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.config.HomeStyleConfigCallback
import com.alibaba.cun.superb.main.home.config.HomeStyleConfig

class StyleConfigCallback(private val fragment: HomeTabFragment, private val renderFinishAction: (() -> Unit)?) : HomeStyleConfigCallback {
    override fun onSuccess(homeStyleConfig: HomeStyleConfig) {
        try {
            val config = if (homeStyleConfig.isOpen != "yes") HomeTabFragment.DEFAULT_CONFIG else homeStyleConfig
            fragment.renderByConfig(config)
        } catch (e: Exception) {
            fragment.renderByConfig(HomeTabFragment.DEFAULT_CONFIG)
        }
        renderFinishAction?.invoke()
    }

    override fun onFailure(message: String) {
        fragment.renderByConfig(HomeTabFragment.DEFAULT_CONFIG)
        renderFinishAction?.invoke()
    }
}
