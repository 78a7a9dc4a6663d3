/*
 * Builds an app-info MTOP request from AppRequestParams, runs it through the inherited execute,
 * and parses the answer into TriverAppModel objects. The nested request turns the params into the
 * "appInfos" and "params" strings, and the two config hooks turn the raw response bytes into the
 * String that requestAppInfo reads.
 */
package com.alibaba.triver.request.appinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.AppInfoClient;
import com.alibaba.triver.center.AppRequestParams;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestClient;
import unnamed.RequestResult;

/**
 * Asks the app-info service (MTOP "mtop.taobao.miniapp.appinfo.get") for the main app and the extra
 * apps of a request; an unavailable service gives null.
 */
public class AppInfoRequestClient extends RequestClient implements AppInfoClient {

    @Override
    public List<TriverAppModel> requestAppInfo(AppRequestParams params) {
        RequestResult result = execute(new AppInfoGetRequest(params));
        // A failed call, or one without data, gives null rather than an empty list.
        if (!result.success || result.data == null) {
            return null;
        }
        JSONObject body = JSON.parseObject((String) result.data);
        JSONObject data = body != null ? body.getJSONObject("data") : null;
        JSONArray apps = data != null ? data.getJSONArray("result") : null;
        // A missing body, data or data.result gives null; an empty result array gives an empty
        // list.
        if (apps == null) {
            return null;
        }
        List<TriverAppModel> models = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            // Each element is written back to JSON text and parsed again, so its fields bind by
            // name to the TriverAppModel fields.
            models.add(JSON.parseObject(apps.getJSONObject(i).toJSONString(), TriverAppModel.class));
        }
        return models;
    }

    @Override
    protected Object configSuccessResponse(byte[] result) {
        // Raw bytes become a String in the platform default charset, or an empty one for null;
        // requestAppInfo casts data to String.
        return result != null ? new String(result) : "";
    }

    @Override
    protected Object configFailureResponse(byte[] result) {
        return result != null ? new String(result) : "";
    }

    static class AppInfoGetRequest extends BaseNetworkRequest {
        private final AppRequestParams params;

        AppInfoGetRequest(AppRequestParams params) {
            this.params = params;
            this.name = "mtop.taobao.miniapp.appinfo.get";
            this.url = "1.0";
            this.secure = params.needLogin;
        }

        @Override
        public Map<String, Object> toParams() {
            Map<String, Object> map = new HashMap<>();
            JSONObject apps = new JSONObject();
            if (params.mainRequest != null) {
                apps.put(params.mainRequest.first, params.mainRequest.second);
            }
            if (params.extRequest != null) {
                // Extra apps go in after the main one, so an extra entry with the main key
                // replaces it; for example main ("a","1") plus {"b":"2"} gives {"a":"1","b":"2"}.
                apps.putAll(params.extRequest);
            }
            map.put("appInfos", apps.toJSONString());
            if (params.params != null) {
                map.put("params", params.params.toJSONString());
            }
            return map;
        }
    }
}
