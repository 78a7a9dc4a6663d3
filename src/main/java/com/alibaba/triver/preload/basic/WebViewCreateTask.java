/*
 * Main-thread half of WebView preloading: builds a WMLTRWebView into slot 0 of the array shared
 * with WebViewPreloadJob, loads the bundled snapshot template only in the main process, stores the
 * view's user agent plus the engine suffix in PreloadScheduler.userAgent, then opens the latch the
 * job waits on.
 */
package com.alibaba.triver.preload.basic;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.preload.core.PreloadScheduler;
import com.alibaba.triver.triver_render.render.WMLTRWebView;

import java.util.concurrent.CountDownLatch;

class WebViewCreateTask implements Runnable{
    final WebViewPreloadJob job;

    final WMLTRWebView[] views;

    final CountDownLatch latch;

    WebViewCreateTask(WebViewPreloadJob job, WMLTRWebView[] result, CountDownLatch latch) {
        this.job = job;
        this.views = result;
        this.latch = latch;
    }
    @Override
    public void run(){
        // createWebView returns this view only if it is written before the job's 3000 ms wait
        // ends.
        views[0] = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        if (TriverAppStarter.isMainProcess(
                RVProxy.get(RVEnvironmentService.class).getApplicationContext())) {
            if (TriverAppStarter.isMainProcess(RVProxy.get(RVEnvironmentService.class).getApplicationContext())) {
                //load webview模板
                views[0].loadData(IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "shop_snapshot_template.html"),
                        "text/html", "utf-8");
            }
        }
        //拿到UA，userAgent用于worker预解析
        PreloadScheduler.userAgent = views[0].getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();
        // If anything above throws, the latch is never opened and the job returns only after its
        // timeout.
        latch.countDown();
    }
}
