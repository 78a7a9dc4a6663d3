/*
 * Supplies the V8 worker with its delegate and with bootstrap scripts read from the app's bundled
 * assets. Both script getters follow one pattern: read the named asset through the environment
 * service's resources, and if it comes back empty, report a page-abnormal error and return the
 * bytes of the text "null" instead of null.
 */
package com.alibaba.triver.inside.impl.v8;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.v8worker.V8Proxy;
import com.alipay.mobile.jsengine.Delegate;

import java.util.HashMap;
import java.util.Map;

import unnamed.WorkerDelegate;

public class TriverV8Proxy implements V8Proxy {
    @Override
    public Delegate generateDelegate() {
        // A new delegate is created on every call; nothing is cached.
        return new WorkerDelegate();
    }

    @Override
    public byte[] getV8JS() {
        String v8JS = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "workerjs_v8.js");
        if (TextUtils.isEmpty(v8JS)) {
            Map<String, Object> ex = new HashMap<String, Object>();
            ex.put("resourceUrl", "workerjs_v8.js");

            // The code expression evaluates to the string "-600003"; the extra map carries the
            // asset name so the report shows which script was missing.
            RVProxy.get(RVMonitor.class).error(null, "RV_PAGE_ABNORMAL", (-600000-3) + "",
                    "页面资源丢失，页面白屏", new HashMap<String, String>(), ex);
            return "null".getBytes();
        }

        // getBytes with no argument encodes with the platform default charset.
        return v8JS.getBytes();
    }

    @Override
    public byte[] getMultiWorkerJS() {
        String multiWorkerJS = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "workerjs_multiworker.js");
        if (TextUtils.isEmpty(multiWorkerJS)) {
            Map<String, Object> ex = new HashMap<String, Object>();
            ex.put("resourceUrl", "workerjs_multiworker.js");

            RVProxy.get(RVMonitor.class).error(null, "RV_PAGE_ABNORMAL", (-600000-3) + "",
                    "页面资源丢失，页面白屏", new HashMap<String, String>(), ex);
            return "null".getBytes();
        }

        return multiWorkerJS.getBytes();
    }
}
