package com.alibaba.cun.superb.main.home.config

/**
 * HomeStyle 配置结果回调接口。
 */
interface HomeStyleConfigCallback {
    /** 配置加载/更新成功时的回调。 */
    fun onSuccess(config: HomeStyleConfig)
    /** 配置加载失败时的回调。 */
    fun onFailure(message: String)
}
