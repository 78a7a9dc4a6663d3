/*
 * Starts a data prefetch for one page through TSchedule, tagged "triver", and logs whether
 * scheduling began. The url is parsed into a page key, which tags both the flow logs and the
 * PrefetchLogCallback handed to the scheduler.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.net.Uri;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.point.DataPreloadPoint;
import com.taobao.android.tschedule.TSchedule;

import java.util.List;

import unnamed.PageUtils;

/**
 * 预处理服务的Point
 *
 */
public class DataPreloadExtension implements DataPreloadPoint {
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public boolean onPreload(final String url, long startToken, List<JSONObject> data) {
        // Only a non-null url with at least one config entry is scheduled; anything else is logged
        // as a config error and returns false.
        if (url != null && data != null && data.size() > 0) {
            try {
                Uri uri = Uri.parse(url);
                final String pageKey = PageUtils.getPageKey(uri);
                Object callback = new PrefetchLogCallback(this, pageKey);
                boolean isSuccess = TSchedule.preloadWithConfig("triver", url, data, callback);
                if (isSuccess) {
                    // The logged size is the number of config entries handed to the scheduler.
                    RVProxy.get(RVMonitor.class).flowLog("PREFETCH_START", "prefetch size " + data.size(), "DataPrefetch", pageKey, null, null);
                } else {
                    RVProxy.get(RVMonitor.class).flowLog("PREFETCH_ERROR", "prefetch start error", "DataPrefetch", pageKey, null, null);
                }
            } catch (Exception e) {
                // An exception from parsing or scheduling is logged and swallowed. The method then
                // still returns true, as it does when the scheduler reports failure, so only the
                // logs tell those cases from a good start.
                RVLogger.e("Triver:Preload", "DataPreloadExtension onPreload error", e);
            }
        } else {
            RVProxy.get(RVMonitor.class).flowLog("PREFETCH_ERROR", "config error", "DataPrefetch", null, null, null);
            return false;
        }

        return true;
    }
}
