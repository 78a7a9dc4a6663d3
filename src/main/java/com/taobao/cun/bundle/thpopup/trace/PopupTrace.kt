/*
 * Sends popup analytics as control events to a TraceService fetched from BundlePlatform, all under
 * one page name. Each fixed tracker puts its string arguments into a map and sends it under its
 * own point name. trackEvent instead takes a caller-chosen point name and turns a JSON object's
 * entries into strings. The service is looked up only when the first event is sent, then reused.
 */
package com.taobao.cun.bundle.thpopup.trace

import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.trace.TraceService

import unnamed.BundlePlatform

object PopupTrace {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still share a single
     * service lookup.
     */
    private val traceServiceLazy = lazy { BundlePlatform.getService(TraceService::class.java) }

    private const val PAGE_NAME = "Page_THPopup"

    /**
     * 弹框展示
     */
    fun trackShow(pageUrl: String, templateType: String, bizId: String) {
        // The map keys match the parameter names, so each event carries exactly the values passed
        // in.
        getTraceService().sendControlEvent(
                PAGE_NAME,
                "thpopup_show",
                mapOf<String, String>(
                        "pageUrl" to pageUrl,
                        "templateType" to templateType,
                        "bizId" to bizId))
    }

    /**
     * 点击关闭
     */
    fun trackClickClose(pageUrl: String, templateType: String, bizId: String) {
        getTraceService().sendControlEvent(
                PAGE_NAME,
                "thpopup_click_close",
                mapOf<String, String>(
                        "pageUrl" to pageUrl,
                        "templateType" to templateType,
                        "bizId" to bizId))
    }

    /**
     * 点击确定
     */
    fun trackClickOk(pageUrl: String, templateType: String, bizId: String) {
        getTraceService().sendControlEvent(
                PAGE_NAME,
                "thpopup_click_ok",
                mapOf<String, String>(
                        "pageUrl" to pageUrl,
                        "templateType" to templateType,
                        "bizId" to bizId))
    }

    /**
     * 渲染成功
     */
    fun trackWeexRenderSuccess(pageUrl: String, bizId: String) {
        getTraceService().sendControlEvent(
                PAGE_NAME,
                "thpopup_weex_render_success",
                mapOf<String, String>(
                        "pageUrl" to pageUrl,
                        "bizId" to bizId))
    }

    /**
     * 渲染失败
     */
    fun trackWeexRenderFailed(pageUrl: String, bizId: String) {
        getTraceService().sendControlEvent(
                PAGE_NAME,
                "thpopup_weex_render_failed",
                mapOf<String, String>(
                        "pageUrl" to pageUrl,
                        "bizId" to bizId))
    }

    /**
     * 渲染异常
     */
    fun trackWeexJsException(pageUrl: String, bizId: String) {
        getTraceService().sendControlEvent(
                PAGE_NAME,
                "thpopup_weex_js_exception",
                mapOf<String, String>(
                        "pageUrl" to pageUrl,
                        "bizId" to bizId))
    }

    /**
     * Non-string values are converted with toString, so {"count": 3, "name": "a"} is sent as
     * count="3" and name="a". A null innerMap sends an empty map.
     */
    fun trackEvent(pointName: String, params: JSONObject) {
        val map = mutableMapOf<String, String>()
        params.innerMap?.forEach { (key, value) ->
            if(value !is String){
                map[key] = value.toString()
            }else{
                map[key] = value
            }
        }
        getTraceService().sendControlEvent(PAGE_NAME, pointName, map)
    }

    private fun getTraceService(): TraceService {
        return traceServiceLazy.value
    }

}
