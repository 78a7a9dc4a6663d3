package com.alibaba.cun.superb.main.home.config

/**
 * PeiPei 配置加载回调。
 * <p>
 * 用于 {@link PeipeiConfigManager#syncHomeStyleConfig} 的结果通知。
 */
interface ConfigResponseCallback {

    /**
     * 配置加载成功。
     *
     * @param homeStyleConfig 解析后的首页样式配置实体
     */
    fun onSuccess(homeStyleConfig: HomeStyleConfig)

    /**
     * 配置加载失败。
     *
     * @param errorMsg 错误描述
     */
    fun onFailure(errorMsg: String)

}
