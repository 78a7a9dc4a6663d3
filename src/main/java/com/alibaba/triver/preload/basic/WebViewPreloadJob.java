/*
 * Preloads a WebView at PROCESS_CREATE and CLOSE_APP: drops any cached WMLTRWebView, posts a
 * WebViewCreateTask to the main looper, waits up to 3000 ms and returns what the task stored,
 * which executeJob then caches.
 */
package com.alibaba.triver.preload.basic;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.preload.core.PreloadJob;
import com.alibaba.triver.preload.core.PreloadScheduler;
import com.alibaba.triver.triver_render.render.WMLTRWebView;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WebViewPreloadJob implements PreloadJob {
    @Override
    public Object preLoad(Map params, PreloadScheduler.PointType pointType) {
        return createWebView(params, pointType);
    }

    public WMLTRWebView createWebView(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        //预初始化Webview
        RVLogger.e("Webview preload start");
        // Without UC SDK support nothing is dropped or built and null is returned.
        if (!WVUCWebView.getUCSDKSupport()) {
            return null;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Token -1 leaves at most one cached view per run and records this job's name under -1.
        PreloadScheduler.getInstance().takeResult(-1L, WMLTRWebView.class);
        final WMLTRWebView[] result = {null};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        mainHandler.post(new WebViewCreateTask(this, result, countDownLatch));
        try {
            // The await result is ignored, so after a timeout or interrupt result[0] may still be
            // null.
            countDownLatch.await(3000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        RVLogger.e("Webview preload success");
        return result[0];
    }

    @Override
    public Class<WMLTRWebView> getResultClazz() {
        return WMLTRWebView.class;
    }

    @Override
    public String getJobName() {
        return "wvrender-preload";
    }
}
