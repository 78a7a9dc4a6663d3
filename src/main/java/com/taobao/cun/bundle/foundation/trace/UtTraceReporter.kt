/*
 * Forwards every TraceService call to analytics libraries: alarm success/failure and counter
 * values go straight to AppMonitor, while page lifecycle, events and global properties go to the
 * default UTAnalytics tracker. The three event methods build a hit from fixed fields (page, an
 * event id, an arg1 value) and then apply any caller properties before sending. The only state is
 * the two constant property keys in the companion, used by pageAppear2.
 */
package com.taobao.cun.bundle.foundation.trace

import com.alibaba.mtl.appmonitor.AppMonitor
import com.ut.mini.UTAnalytics
import com.ut.mini.UTHitBuilders

class UtTraceReporter: TraceService {

    override fun commitFail(moduleName: String, pointName: String, arg: String,
                            errorCode: String, errorMsg: String) {
        // Arguments are passed through unchanged; no validation or transformation happens here.
        AppMonitor.Alarm.commitFail(moduleName, pointName, arg, errorCode, errorMsg)
    }

    override fun commitSuccess(moduleName: String, pointName: String, arg: String) {
        AppMonitor.Alarm.commitSuccess(moduleName, pointName, arg)
    }

    override fun commitCounter(moduleName: String, pointName: String, value: Double) {
        // The counter value is committed as given under the module and point names.
        AppMonitor.Counter.commit(moduleName, pointName, value)
    }

    /**
     * 页面出现
     * @param pageName
     * @param spmCnt
     * @param spmPre
     */
    override fun pageAppear2(pageName: String, spmCnt: String, spmPre: String) {
        // Builds the page properties from the two spm values, e.g. spmCnt "a.b.c" and spmPre
        // "x.y.z" give {spm-cnt: "a.b.c", spm-url: "x.y.z"}.
        val properties = mutableMapOf<String, String>()
        properties[spmCntKey] = spmCnt
        properties[spmUrlKey] = spmPre
        // The properties update runs before pageAppear, so both calls refer to the same page name
        // in that order.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageName, properties)
        // pageName is passed as both arguments of pageAppear.
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageName, pageName)
    }

    override fun pageDisappear(pageName: String) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageName)
    }

    /**
     * 发送控件点击事件
     * @param pageName
     * @param widgetId
     * @param properties
     */
    override fun sendControlEvent(pageName: String, widgetId: String, properties: Map<String, String>?) {
        var builder = UTHitBuilders.UTControlHitBuilder(pageName, widgetId)
        // When properties is null, setProperties is skipped and the hit carries only the page name
        // and widget id.
        properties?.let { builder.setProperties(it) }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build())
    }

    /**
     * 发送页面点击事件
     * @param pageName
     * @param spm
     * @param properties
     */
    override fun sendPageEvent(pageName: String, spm: String, properties: Map<String, String>?) {
        var builder: UTHitBuilders.UTHitBuilder
        builder = UTHitBuilders.UTHitBuilder()
        // The fixed fields are set first and the caller's properties are applied after them.
        builder.setProperty("_field_page", pageName)
        builder.setProperty("_field_event_id", "2101")
        builder.setProperty("_field_arg1", spm)
        properties?.let { builder.setProperties(it) }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * 发送控件点击事件
     * @param pageName
     * @param widgetId
     * @param properties
     */
    override fun sendWidgetEvent(pageName: String, widgetId: String, properties: Map<String, String>?) {
        val builder: UTHitBuilders.UTHitBuilder
        builder = UTHitBuilders.UTHitBuilder()
        // The arg1 value joins page and widget with an underscore, e.g. "home" and "btn" give
        // "home_btn".
        val arg1 = pageName + "_" + widgetId
        builder.setProperty("_field_page", pageName)
        builder.setProperty("_field_event_id", "2201")
        builder.setProperty("_field_arg1", arg1)
        properties?.let { builder.setProperties(it) }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * 发送控件点击事件
     * @param pageName
     * @param spm
     * @param properties
     */
    override fun sendSpmEvent(pageName: String, spm: String, properties: Map<String, String>?) {
        val builder: UTHitBuilders.UTHitBuilder
        builder = UTHitBuilders.UTHitBuilder()
        builder.setProperty("_field_page", pageName)
        // Uses the same event id as sendWidgetEvent, but arg1 is the spm string as given rather
        // than a page_widget pair.
        builder.setProperty("_field_event_id", "2201")
        builder.setProperty("_field_arg1", spm)
        properties?.let { builder.setProperties(it) }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }


    /**
     * 设置全局变量
     * @param key
     * @param value
     */
    override fun setGlobalProperty2(key: String?, value: String?) {
        // If either key or value is null the call does nothing and reports nothing.
        if(key!=null && value!=null){
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value)
        }
    }

    companion object{
        private  const val spmCntKey = "spm-cnt";
        private  const val spmUrlKey = "spm-url";
    }

}
