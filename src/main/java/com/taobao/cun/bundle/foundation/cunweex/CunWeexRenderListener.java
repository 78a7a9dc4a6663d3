/*
 * Receives the WeexPageFragment render callbacks for one CunWeexMainActivity. On view creation,
 * refresh and render it forwards each event to the activity's page-state listener and stores the
 * reporting WXSDKInstance back in the activity. A successful render also triggers the watermask
 * check. On errors it logs, and in release builds a degradable failure reopens the page in the
 * webview.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.cun.util.CunLogger;
import com.taobao.weex.WXSDKInstance;

import unnamed.RuntimeConfig;

public class CunWeexRenderListener extends WeexPageFragment.a {
    public final CunWeexMainActivity activity;

    public CunWeexRenderListener(CunWeexMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 内容视图已有父容器时返回父容器，否则返回内容视图本身
     */
    @Override
    public View a(WXSDKInstance instance, View weexContentView) {
        // The instance is stored here, before any render success, so scan-gun and keyboard events
        // can reach the page as soon as its view exists.
        CunWeexMainActivity.getPageState(activity).onViewCreated(instance, weexContentView);
        CunWeexMainActivity.setWeexInstance(activity, instance);
        if (weexContentView.getParent() != null) {
            return (View) weexContentView.getParent();
        }
        return weexContentView;
    }

    @Override
    public void a(WXSDKInstance instance, boolean shouldDegrade, String code, String errorMsg) {
        super.a(instance, shouldDegrade, code, errorMsg);
        CunWeexMainActivity.getPageState(activity).onException(instance, code, errorMsg);
        // Degrading happens only in release builds. Elsewhere the error is reported and logged,
        // and the activity stays open.
        if(RuntimeConfig.isReleaseRunning()) {
            if(shouldDegrade) {
                activity.openWebView();
            }
        }
        CunLogger.warn("CunWeexException", "url: " + CunWeexMainActivity.getPageUrl(activity) + " code: " + code + " errorMsg: " + errorMsg);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        super.onRefreshSuccess(instance, width, height);
        CunWeexMainActivity.getPageState(activity).onRefreshSuccess(instance, width, height);
        CunWeexMainActivity.setWeexInstance(activity, instance);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        CunWeexMainActivity.getPageState(activity).onRenderSuccess(instance, width, height);
        CunWeexMainActivity.setWeexInstance(activity, instance);
        // The watermask is checked against the raw intent URL, including its query, not the parsed
        // page URL.
        CunWeexMainActivity.applyWaterMask(activity, instance, CunWeexMainActivity.getRawUrl(activity));
    }

    @Override
    public boolean a() {
        return true;
    }

}
