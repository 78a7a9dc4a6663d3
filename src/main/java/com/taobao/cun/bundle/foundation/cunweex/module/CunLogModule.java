/*
 * Lets Weex scripts write to CunLogger under the module name cunLog. There is one method per log
 * level, and each takes a tag and a message and is exported to run on the UI thread.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.taobao.cun.util.CunLogger;
import com.taobao.weex.common.WXModule;

import unnamed.JsExportedMethod;
import unnamed.WeexModuleName;

/**
 * 添加日志打印功能
 */
@WeexModuleName(name = "cunLog")
public class CunLogModule extends WXModule {

    /**
     * log is an alias of logV: both write at verbose level.
     */
    @JsExportedMethod(uiThread = true)
    public void log(String tagName, String msg) {
        // Arguments are passed on as received, so a null tag or message reaches CunLogger
        // unchanged.
        CunLogger.verbose(tagName,msg);
    }

    @JsExportedMethod(uiThread = true)
    public void logV(String tagName, String msg) {
        CunLogger.verbose(tagName,msg);
    }

    @JsExportedMethod(uiThread = true)
    public void logD(String tagName, String msg) {
        CunLogger.debug(tagName,msg);
    }

    @JsExportedMethod(uiThread = true)
    public void logI(String tagName, String msg) {
        CunLogger.info(tagName,msg);
    }

    @JsExportedMethod(uiThread = true)
    public void logW(String tagName, String msg) {
        CunLogger.warn(tagName,msg);
    }

    @JsExportedMethod(uiThread = true)
    public void logE(String tagName, String msg) {
        CunLogger.error(tagName,msg);
    }
}
