/*
 * Implements V8Proxy by providing the JS engine delegate, the worker bootstrap scripts read from
 * app assets, and the list of V8 plugin names. Missing or empty assets are reported to RVMonitor
 * as a page-resource error and replaced by the bytes of the text "null". The plugin list returned
 * to callers is fixed; a separate helper builds a deduplicated name set from start params and
 * remote config.
 */
package com.alibaba.triver.triver_worker.v8worker;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.v8worker.V8Proxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.jsengine.Delegate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Customize the V8Proxy interface
 */

public class TriverV8Proxy implements V8Proxy {
    private final static String TAG = "TriverV8Proxy";

    public Delegate generateDelegate() {
        // A new delegate is built on every call.
        return new TriverJSEngineDelegate();
    }

    public byte[] getV8JS() {
        // Assets are read through the Resources from RVEnvironmentService, and the string is
        // encoded with the platform default charset.
        String s = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "workerjs_v8.js");
        // Null or empty content is reported with the asset name as resourceUrl before the fallback
        // is returned.
        if (TextUtils.isEmpty(s)) {
            HashMap hashMap = new HashMap();
            hashMap.put("resourceUrl", "workerjs_v8.js");
            RVProxy.get(RVMonitor.class)
                .error(null, "RV_PAGE_ABNORMAL", "-600003", "页面资源丢失，页面白屏", new HashMap<String, Object>(), hashMap);
            return "null".getBytes();
        }
        return s.getBytes();
    }

    public byte[] getMultiWorkerJS() {
        String s = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "workerjs_multiworker.js");
        if (TextUtils.isEmpty(s)) {
            HashMap hashMap = new HashMap();
            hashMap.put("resourceUrl", "workerjs_multiworker.js");
            RVProxy.get(RVMonitor.class)
                .error(null, "RV_PAGE_ABNORMAL", "-600003", "页面资源丢失，页面白屏", new HashMap<String, Object>(), hashMap);
            return "null".getBytes();
        }
        return s.getBytes();
    }

    /**
     * appId and startParams are ignored: every call returns the same two names.
     */
    public String[] getV8PluginNameList(String appId, Bundle startParams) {
        return new String[]{"gruntimev8", "mnnv8"};
    }

    /**
     * Merges names from the comma-separated "v8WorkerPlugins" start param and from the
     * ta_v8WorkerPluginConfig JSON, using both the appId entry and the "default" entry. For
     * example, start param "a, b" with config {"default":["b","c"]} yields a, b and c once each,
     * in HashSet order. Returns null when no names were found or any step throws.
     */
    private String[] loadPluginNames(String appId, Bundle startParams) {
        try {
            Set<String> pluginNames = new HashSet<String>();

            String pluginsFromStartParam = BundleUtils.getString(startParams, "v8WorkerPlugins", null);
            if (!TextUtils.isEmpty(pluginsFromStartParam)) {
                RVLogger.e(TAG, "init plugins from startup params: " + pluginsFromStartParam);
                String[] plugins = pluginsFromStartParam.split(",");
                for (String plugin : plugins) {
                    addPluginName(pluginNames, plugin);
                }
            }

            RVConfigService configService = RVProxy.get(RVConfigService.class);
            String pluginConfigStr = configService.getConfig("ta_v8WorkerPluginConfig", "");
            JSONObject pluginConfigJo = JSONUtils.parseObject(pluginConfigStr);

            if (pluginConfigJo != null && !pluginConfigJo.isEmpty()) {
                addPluginNames(pluginNames, JSONUtils.getJSONArray(pluginConfigJo, appId, null));
                addPluginNames(pluginNames, JSONUtils.getJSONArray(pluginConfigJo, "default", null));
            }

            if (!pluginNames.isEmpty()) {
                return pluginNames.toArray(new String[0]);
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "getConfig exception", e);
        }

        return null;
    }

    private void addPluginName(Set<String> set, String pluginName) {
        // Names are trimmed, so " a " and "a" collapse into one entry; null, empty and blank names
        // are skipped.
        pluginName = pluginName != null ? pluginName.trim() : null;
        if (!TextUtils.isEmpty(pluginName)) {
            set.add(pluginName);
        }
    }

    private void addPluginNames(Set<String> set, JSONArray pluginNameArray) {
        // A null array adds nothing; each element goes through addPluginName.
        if (pluginNameArray != null) {
            for (int i = 0; i < pluginNameArray.size(); i++) {
                String pluginName = pluginNameArray.getString(i);
                addPluginName(set, pluginName);
            }
        }
    }
}
