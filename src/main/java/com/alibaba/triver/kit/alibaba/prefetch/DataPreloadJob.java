/*
 * Prepares data-prefetch requests for a mini program once its app info is known, then hands them
 * to the DataPreloadPoint extension. preLoad reads the raw config list from the launch parameters
 * or a remote config group, and configProcessFilter checks or rewrites each entry by its type.
 * http entries are kept only if their origin matches a permitted domain. mtop and cloudFunc
 * entries are rewritten into mtop requests that carry headers, app keys and a host. The returned
 * DataPreloadResultModel holds the processed entries and any http entries rejected for permission.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.jsapi.mtop.MtopHeaders;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.permission.TBAccessToken;
import com.alibaba.triver.point.DataPreloadPoint;
import com.alibaba.triver.preload.core.PreloadJob;
import com.alibaba.triver.preload.core.PreloadScheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import mtopsdk.common.util.StringUtils;
import mtopsdk.xstate.XState;

/**
 * 以小程序appInfo中的配置进行数据预加载
 *
 */
public class DataPreloadJob implements PreloadJob<DataPreloadJob.DataPreloadResultModel>, Serializable {
    @Override
    public String getJobName() {
        return "data-prefetch";
    }

    @Override
    public Class<DataPreloadResultModel> getResultClazz() {
        return DataPreloadResultModel.class;
    }

    /**
     * 进行预加载小程序数据
     *
     * @param extraData 包括appInfo、url与startToken
     * @return 预加载的配置结果，未发起预加载时为null
     */
    @Override
    public DataPreloadResultModel preLoad(Map<String, Object> extraData,
                                          PreloadScheduler.PointType pointType) {
        // Runs only at the AFTER_APP_INFO point, and needs both the app info and the url in
        // extraData; any other point or missing key yields null.
        if (pointType != PreloadScheduler.PointType.AFTER_APP_INFO || extraData == null
                || extraData.get("appInfo") == null || extraData.get("url") == null) {
            return null;
        }
        String url = extraData.get("url").toString();
        long startToken = (Long) extraData.get("startToken");
        final AppModel appModel = (AppModel) extraData.get("appInfo");

        // When neither config source yields an array, there is nothing to prefetch.
        JSONArray config = getAvailableConfig(appModel);
        if (config == null) {
            return null;
        }

        DataPreloadResultModel model = configProcessFilter(appModel, appModel.getPermissionModel(), config);
        // If every entry was filtered out there is nothing to schedule, so null is returned and no
        // extension is created.
        if (model.orgData == null || model.orgData.isEmpty()) {
            return null;
        }

        // call onPreload begin
        DataPreloadPoint extension = ExtensionPoint.as(DataPreloadPoint.class).create();
        // The start token and the processed entries are passed to onPreload; a false result
        // discards the model, so callers see null just as when no prefetch was made.
        boolean extensionRes = extension.onPreload(url, startToken, model.orgData);

        if (!extensionRes) {
            return null;
        }

        return model;
    }

    private JSONArray getAvailableConfig(AppModel appModel) {
        //先获取启动参数中的
        if (appModel.getContainerInfo() != null) {
            // Launch parameters take precedence: a preloadConfig array found there is used as is,
            // and the remote config is not consulted.
            JSONObject launchParams = appModel.getContainerInfo().getLaunchParams();
            if (launchParams != null) {
                JSONArray preloadConfig = launchParams.getJSONArray("preloadConfig");
                if (preloadConfig != null) {
                    return preloadConfig;
                }
            }
        }

        // As a fallback, the triver_data_prefetch_config group maps an app id to a JSON array
        // string; a missing or empty entry, or text that parses to null, yields null.
        Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_data_prefetch_config");
        if (config != null) {
            String groupConfig = config.get(appModel.getAppId());
            if (!TextUtils.isEmpty(groupConfig)) {
                JSONArray parseRes = JSON.parseArray(groupConfig);
                if (parseRes != null) {
                    return parseRes;
                }
            }
        }
        return null;
    }

    private DataPreloadResultModel configProcessFilter(AppModel appModel, PermissionModel permissionModel,
                                                       JSONArray orgConfig) {

        DataPreloadResultModel result = new DataPreloadResultModel();
        // Without a permission model no http entry can pass, while mtop and cloudFunc entries are
        // still processed.
        boolean hasPermission = permissionModel != null;
        List<JSONObject> processedConfig = new ArrayList<>();
        for (Object item : orgConfig) {
            JSONObject params = null;
            if (item == null) {
                continue;
            }

            params = (JSONObject) item;
            //配置转换
            try {
                // Entries whose type is missing, or is not http, mtop or cloudFunc, are dropped.
                String preloadType = getPreloadType(params);
                if ("http".equals(preloadType)) {
                    // without a permission model, http configs have no valid domains to match
                    if (!hasPermission || !hasHttpPermission(permissionModel.getValidDomains(), params, result)) {
                        continue;
                    }
                } else if ("mtop".equals(preloadType)) {
                    params = transMtopConfig(appModel, params);
                    if (params == null) {
                        continue;
                    }
                } else if ("cloudFunc".equals(preloadType)) {
                    // A cloud function entry is first turned into a new mtop-type entry and then
                    // gets the same mtop rewrite as a native mtop entry; a null from either step
                    // drops it.
                    params = transCloudFuncConfig(params);
                    if (params == null) {
                        continue;
                    }
                    params = transMtopConfig(appModel, params);
                    if (params == null) {
                        continue;
                    }
                } else {
                    continue;
                }
            } catch (Exception e) {
                // An exception while checking or rewriting one entry drops only that entry, and
                // the loop moves on to the next.
                RVLogger.e("DataPreloadJob", "preload config merge error", e);
                continue;
            }
            // Every kept entry is tagged with the same trigger and bizCode, replacing any values
            // the config supplied.
            params.put("trigger", "triver");
            params.put("bizCode", "miniApp");
            processedConfig.add(params);
        }
        // Only orgData is set here; successConfig stays null, and invalidateConfig is filled only
        // by rejected http entries.
        result.orgData = processedConfig;
        return result;
    }

    private String getPreloadType(JSONObject params) {
        if (params != null && params.getString("type") != null) {
            return params.getString("type");
        }
        return null;
    }

    /**
     * Each valid domain is compiled as a regex and searched in the url's scheme and host only, so
     * a domain named in the path or query does not count.
     */
    private boolean hasHttpPermission(Set<String> permissions, @NonNull JSONObject params, DataPreloadResultModel result) {
        // With no permitted domains or no params object, the entry is rejected and nothing is
        // recorded.
        if (permissions == null || permissions.isEmpty()) {
            return false;
        }

        if (params.getJSONObject("params") == null) {
            return false;
        }

        // A missing url makes Uri.parse throw, and the caller's catch drops the entry.
        String url = params.getJSONObject("params").getString("url");
        Uri uri = Uri.parse(url);
        String origin = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        for (String validDomain : permissions) {
            if (Pattern.compile(validDomain).matcher(origin).find()) {
                return true;
            } else {
                // Each domain that fails before a match records the url as NO_PERMISSION. The map
                // is keyed by url, so several failures leave one record, and that record stays
                // even if a later domain matches.
                result.addInvalidateConfig(url,"http","NO_PERMISSION");
            }
        }

        return false;
    }

    /**
     * Rewrites the entry's params object in place and returns the same entry. It returns null,
     * which drops the entry, when there is no AppModel, no params object, or no headers could be
     * built.
     */
    private JSONObject transMtopConfig(AppModel appModel, @NonNull JSONObject params) {
        if (appModel == null) {
            return null;
        }

        JSONObject paramObj = params.getJSONObject("params");
        if (paramObj == null) {
            return null;
        }

        // The headers are built from the AppModel alone, with no ApiContext.
        Map<String, String> headers = MtopHeaders.buildHeaders(appModel, (ApiContext) null);
        if (headers.isEmpty()) {
            return null;
        }

        // A token stored under the app id, with the app key plus "token" as its key, adds the
        // access-token headers and records the access token in XState under "INNER" plus the app
        // key; with no stored token these steps are skipped.
        String token = RVProxy.get(KVStorageProxy.class).getString(appModel.getAppId(), appModel.getAppInfoModel().getAppKey() + "token");
        if (!TextUtils.isEmpty(token)) {
            TBAccessToken aToken = new TBAccessToken(token);
            headers.put("x-extdata",
                    String.format("openappkey=%s;accesstoken=%s", appModel.getAppInfoModel().getAppKey(), aToken.accessToken));
            headers.put(MtopHeaders.actHeader, aToken.accessToken);
            XState.setValue(StringUtils.concatStr("INNER", appModel.getAppInfoModel().getAppKey()), "accessToken", aToken.accessToken);
        }

        // Headers already in the config are kept, but any key that the built headers also contain
        // is overwritten with the built value.
        JSONObject oldLogin = paramObj.getJSONObject("headers");
        String appkey = appModel.getAppInfoModel().getAppKey();
        if (oldLogin != null) {
            oldLogin.putAll(headers);
        } else {
            paramObj.put("headers", headers);
        }
        // openAppKey is set only when a permission model exists, while miniAppkey and
        // requestAppkey always get the app key.
        if (appModel.getPermissionModel() != null) {
            paramObj.put("openAppKey", appkey);
        }
        paramObj.put("miniAppkey", appkey);
        paramObj.put("requestAppkey", appkey);
        paramObj.put("openBizCode", "mini-app");

        //openBizData
        paramObj.put("openBizData", headers.get("x-open-biz-data"));

        // The request host depends on the app group: AliApp gets one host, and every other group
        // gets the other.
        if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
            paramObj.put("customHost", "guide-acs4miniapp-inner.m.taobao.com");
        } else {
            paramObj.put("customHost", "acs4baichuan.m.taobao.com");
        }

        // The response type defaults to originaljson, but a type already present in extParams is
        // left unchanged.
        JSONObject extParams = paramObj.getJSONObject("extParams");
        if (extParams == null) {
            extParams = new JSONObject();
            extParams.put("type", "originaljson");
            paramObj.put("extParams", extParams);
        } else if (extParams.getString("type") == null) {
            extParams.put("type", "originaljson");
        }
        return params;
    }

    /**
     * Converts a cloud function entry into an mtop entry for the fixed cloud invoke API, or
     * returns null when params, name or handler is missing or empty. For example, name "getList"
     * with handler "main" gives alias "getList.main" and apiParams with fcName "getList" and
     * handler "main".
     */
    private JSONObject transCloudFuncConfig(@NonNull JSONObject params) {
        JSONObject paramObj = params.getJSONObject("params");
        if (paramObj == null) {
            return null;
        }
        String funcName = paramObj.getString("name");
        String handler = paramObj.getString("handler");
        if (TextUtils.isEmpty(funcName) || TextUtils.isEmpty(handler)) {
            return null;
        }
        String timeoutStr = paramObj.getString("timeout");
        String env = paramObj.getString("env");
        Object data = paramObj.get("data");

        JSONObject apiParams = new JSONObject();
        apiParams.put("handler", handler);
        apiParams.put("fcName", funcName);
        // The payload is always sent as a string: a missing value becomes the text "null", and an
        // object becomes its toString form, which for a JSONObject is its JSON text.
        if (data == null) {
            apiParams.put("data", "null");
        } else {
            apiParams.put("data", data.toString());
        }
        JSONObject protocols = new JSONObject();
        protocols.put("mc-env", env);
        protocols.put("Content-Type", "application/json");
        // The timestamp is taken when the config is converted, in milliseconds since the epoch.
        protocols.put("mc-timestamp", System.currentTimeMillis());
        //protocols要变为string传出
        apiParams.put("protocols", protocols.toJSONString());

        JSONObject newParam = new JSONObject();
        newParam.put("type", "mtop");
        newParam.put("version", "1");
        JSONObject newParamsFields = new JSONObject();
        newParamsFields.put("api", "mtop.miniapp.cloud.invoke.fc");
        newParamsFields.put("version", "1.0");
        newParamsFields.put("requestType", "get");
        // The timeout is copied as a string and is null when the config gives none.
        newParamsFields.put("timeout", timeoutStr);
        newParamsFields.put("apiParams", apiParams);
        //忽略protocols
        JSONArray mtopIgnore = new JSONArray();
        mtopIgnore.add("protocols");
        newParamsFields.put("mtopIgnore", mtopIgnore);
        newParam.put("params", newParamsFields);
        newParam.put("alias", funcName + "." + handler);
        return newParam;
    }

    /**
     * Records one config's outcome: its url as name, its type, whether it was hit, and an error
     * code when it was rejected; each constructor sets only one of hit or errorCode.
     */
    public class DataPreloadResultItemModel implements Serializable {
        public String name;
        public String type;

        public boolean hit = false;
        public String errorCode;

        public DataPreloadResultItemModel(String name, String type, String errorCode) {
            this.name = name;
            this.type = type;
            this.errorCode = errorCode;
        }

        public DataPreloadResultItemModel(String name, String type, boolean hit) {
            this.name = name;
            this.type = type;
            this.hit = hit;
        }

        public void setHit(boolean hit) {
            this.hit = hit;
        }
    }

    /**
     * Holds the outcome of filtering: orgData holds the entries to prefetch, and the two maps are
     * created on first insert, so either may be null. Both maps are keyed by url, so a second
     * record for the same url replaces the first.
     */
    public class DataPreloadResultModel implements Serializable {
        public Map<String, DataPreloadResultItemModel> successConfig;
        public Map<String, DataPreloadResultItemModel> invalidateConfig;

        public List<JSONObject> orgData;

        public void addSuccessConfig(String url, String type, boolean hit) {
            if (successConfig == null) {
                successConfig = new HashMap<>();
            }
            successConfig.put(url, new DataPreloadResultItemModel(url, type, hit));
        }

        public void addInvalidateConfig(String url, String type, String errorCode) {
            if (invalidateConfig == null) {
                invalidateConfig = new HashMap<>();
            }
            invalidateConfig.put(url, new DataPreloadResultItemModel(url, type, errorCode));
        }

        /**
         * Moves a url's record from success to invalid, keeping its hit flag and setting the new
         * error code; it does nothing when the url was never recorded as a success.
         */
        public void moveSuccessConfig2Invalidate(String url, String errorCode) {
            if (successConfig == null) {
                return;
            }

            DataPreloadResultItemModel temp = successConfig.remove(url);
            if (temp == null) {
                return;
            }

            if (invalidateConfig == null) {
                invalidateConfig = new HashMap<>();
            }

            temp.errorCode = errorCode;
            invalidateConfig.put(url, temp);
        }
    }
}
