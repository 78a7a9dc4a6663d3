/*
 * Supplies the script the web view injects into the page. The script joins, in this order, the
 * bridge script, the plugin list, the extra flags and, when available, a template snapshot of
 * cached data. WebViewRender builds this provider in init() from those pieces and registers it
 * through getUCExtension().
 */
package com.alibaba.triver.triver_render.render;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils;
import com.alibaba.triver.prefetch.mtop.ShopFetchCache;
import com.uc.webview.export.extension.UCExtension;

import java.net.URLEncoder;

class InjectJsProvider implements UCExtension.InjectJSProvider {
    final WebViewRender render;
    final String prefixScript;
    final String frameworkScript;
    /**
     * Read with toString at each getJS call, so the builder's contents at call time are used.
     */
    final StringBuilder extraScript;
    InjectJsProvider(WebViewRender render, String prefixScript,
                     String frameworkScript, StringBuilder extraScript) {
        this.render = render;
        this.prefixScript = prefixScript;
        this.frameworkScript = frameworkScript;
        this.extraScript = extraScript;
    }
    @Override
    public String getJS(int i) {
        // The flow log is best effort: a monitor failure is ignored so that injection still goes
        // ahead.
        try {
            RVProxy.get(RVMonitor.class)
                    .flowLog(WebViewRender.INJECT_FRAMEWORK_EVENT, "Render inject framework finish", "Render",
                            render.page != null && render.page.getApp() != null ?
                                    render.page.getApp().getAppId() : "",
                            render.page != null ? render.page.getPageURI() : "",
                            null);
        } catch (Exception e) { }
        String templateSnapshotScript = "";
        try {
            // Looks up cached data for the app's ori_url start param. Any failure in this step is
            // logged as a warning and leaves the snapshot empty, while the other parts are still
            // returned.
            String mtopCacheData = ShopFetchCache.getInstance().getMtopData(
                    render.page != null ? render.page.getApp().getStartParams()
                            .getString("ori_url") : null);
            if (RVTemplateSnapshotUtils.isTemplateSnapshotEnabled(render.page.getApp()) &&
                    !TextUtils.isEmpty(mtopCacheData)) {
                // URLEncoder turns backticks and other reserved characters into %XX escapes, so a
                // value like a`b becomes a%60b and cannot end the template literal early.
                templateSnapshotScript = ";window.templateSnapshot={}; " +
                        "window.templateSnapshot.data=`" + URLEncoder.encode(mtopCacheData) + "`;";
            }
        } catch (Throwable t) {
            RVLogger.w(Log.getStackTraceString(t));
        }
        return prefixScript + frameworkScript + extraScript.toString() + templateSnapshotScript;
    }
}
