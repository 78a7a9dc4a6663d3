package com.taobao.cun.bundle.foundation.trace

/**
 * Tracking entry point. UtTraceReporter forwards monitor calls to AppMonitor and page and event
 * calls to UTAnalytics.
 */
interface TraceService {
    /**
     * Failure alarm for a moduleName/pointName pair; commitSuccess reports the success side of the
     * same pair.
     */
    fun commitFail(moduleName: String, pointName: String, arg: String, errorCode: String, errorMsg: String)
    fun commitSuccess(moduleName: String, pointName: String, arg: String)
    /**
     * Counter point, keyed by moduleName and pointName like the alarm calls.
     */
    fun commitCounter(moduleName: String, pointName: String, value: Double)
    /**
     * 页面出现
     * @param pageName
     * @param spmCnt
     * @param spmPre
     */
    fun pageAppear2(pageName: String, spmCnt: String, spmPre: String)

    /**
     * 页面消失
     * @param pageName
     */
    fun pageDisappear(pageName: String)

    /**
     * 发送控件点击事件
     * @param pageName
     * @param widgetId
     * @param properties
     */
    fun sendControlEvent(pageName: String, widgetId: String, properties: Map<String, String>?)

    /**
     * 发送页面点击事件
     * @param pageName
     * @param spm
     * @param properties
     */
    fun sendPageEvent(pageName: String, spm: String, properties: Map<String, String>?)

    /**
     * 发送控件点击事件
     * @param pageName
     * @param widgetId
     * @param properties
     */
    fun sendWidgetEvent(pageName: String, widgetId: String, properties: Map<String, String>?)

    /**
     * 发送控件点击事件
     * @param pageName
     * @param spm
     * @param properties
     */
    fun sendSpmEvent(pageName: String, spm: String, properties: Map<String, String>?)


    /**
     * 设置全局变量
     * @param key
     * @param value
     */
    fun setGlobalProperty2(key: String?, value: String?)
}
