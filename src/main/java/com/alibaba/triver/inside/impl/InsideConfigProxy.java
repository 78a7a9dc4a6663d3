/*
 * Reads the bundled config JSON once, on first use, and serves one of its top-level groups as a
 * string-to-string map. getConfigsByGroupAndName goes through getConfigsByGroup, so every lookup
 * uses the same cached document.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Config groups of the mini-program container, from the settings file the app ships
 * (assets/config_center.json, the one the config SDK reads: {"group": {"key": "value"}}); there is no remote config.
 */
public class InsideConfigProxy implements IConfigProxy {
    private JSONObject groups;

    /**
     * Synchronized so that two first callers cannot both load the asset. The result is cached for
     * good, even an empty object from a missing context, so the asset is never read again.
     */
    private synchronized JSONObject groups() {
        if (groups == null) {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            String json = context != null ? IOUtils.readAsset(context.getResources(), "config_center.json") : null;
            groups = json != null ? JSONObject.parseObject(json) : new JSONObject();
        }
        return groups;
    }

    @Override
    public Map<String, String> getConfigsByGroup(String group) {
        // Each value goes through fastjson getString, so non-string values come back as text:
        // {"g":{"n":1}} gives "n" -> "1".
        JSONObject values = groups().getJSONObject(group);
        if (values == null) {
            // An absent group gives null, while a group with no keys gives an empty map.
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : values.keySet()) {
            map.put(key, values.getString(key));
        }
        return map;
    }

    @Override
    public String getConfigsByGroupAndName(String group, String name) {
        // A fresh map of the whole group is built on every call.
        Map<String, String> values = getConfigsByGroup(group);
        return values != null ? values.get(name) : null;
    }
}
