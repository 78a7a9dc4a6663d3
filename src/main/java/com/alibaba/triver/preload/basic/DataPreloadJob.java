/*
 * Runs once an app's info is available and builds a data-prefetch request list. The list comes
 * from the app's launch parameters or from a remote config group keyed by app id. Each entry is
 * then filtered and rewritten by type: http entries are kept only when their origin matches a
 * permitted domain pattern, mtop entries get gateway headers, a stored access token and app-key
 * fields, and cloud-function entries are first turned into an mtop call. The resulting list goes
 * to the DataPreloadPoint extension. The returned DataPreloadResultModel holds that list plus
 * URL-keyed maps of failed and succeeded requests that other code can update later.
 */
package com.alibaba.triver.preload.basic;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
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
import com.alibaba.triver.preload.core.PreloadScheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.common.util.StringUtils;

import unnamed.MtopHeaderBuilder;
import unnamed.MtopSessionCache;
import unnamed.PreloadJob;

public class DataPreloadJob implements PreloadJob {

    @Override
    public String getJobName() {
        return "data-prefetch";
    }

    @Override
    public Object preload(Map params, PreloadScheduler.PointType type) {
        return createPreloadResult(params, type);
    }

    @Override
    public Class<DataPreloadResultModel> getResultClass() {
        return DataPreloadResultModel.class;
    }

    /**
     * 预拉取数据
     */
    public DataPreloadResultModel createPreloadResult(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        // Only the AFTER_APP_INFO point is handled, because the app model is needed to find the
        // config; every other point yields null.
        if (pointType != PreloadScheduler.PointType.AFTER_APP_INFO) {
            return null;
        }
        if (params == null || params.get("appInfo") == null || params.get("url") == null) {
            return null;
        }
        // The checks above ensure url and appInfo exist, but startToken is cast to Long and
        // unboxed without any check.
        String url = params.get("url").toString();
        long startToken = (Long) params.get("startToken");
        AppModel appModel = (AppModel) params.get("appInfo");
        JSONArray dataPreload = getPreloadConfig(appModel);
        if (dataPreload != null) {
            DataPreloadResultModel preloadResultModel = mergePreloadConfig(appModel, appModel.getPermissionModel(), dataPreload);
            List<JSONObject> finalConfig = preloadResultModel.orgData;
            if (finalConfig != null && !finalConfig.isEmpty()) {
                // A result model is returned only when there is at least one kept entry and
                // onPreload returns true; otherwise the caller gets null.
                DataPreloadPoint preloadPoint = ExtensionPoint.as(DataPreloadPoint.class).create();
                boolean preloadResult = preloadPoint.onPreload(url, startToken, finalConfig);
                if (preloadResult) {
                    return preloadResultModel;
                }
            }
        }
        return null;
    }

    /**
     * Launch-parameter config wins; the remote group triver_data_prefetch_config is read only when
     * preloadConfig is absent there. The remote value is a JSON array string stored under the app
     * id.
     */
    private JSONArray getPreloadConfig(AppModel appModel) {
        if (appModel.getContainerInfo() != null) {
            JSONObject launchParams = appModel.getContainerInfo().getLaunchParams();
            if (launchParams != null) {
                JSONArray dataPreloadConfig = launchParams.getJSONArray("preloadConfig");
                if (dataPreloadConfig != null) {
                    return dataPreloadConfig;
                }
            }
        }
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> dataPreCfg = configProxy.getConfigsByGroup("triver_data_prefetch_config");
        if (dataPreCfg != null) {
            String dataPreloadConfig = dataPreCfg.get(appModel.getAppId());
            if (!TextUtils.isEmpty(dataPreloadConfig)) {
                JSONArray data = JSON.parseArray(dataPreloadConfig);
                if (data != null) {
                    return data;
                }
            }
        }
        return null;
    }

    private DataPreloadResultModel mergePreloadConfig(AppModel appModel, PermissionModel permissionModel, JSONArray orgData) {
        DataPreloadResultModel resultModel = new DataPreloadResultModel();
        // A null permission model turns the domain check off, so every http entry passes; with a
        // model, its valid-domain patterns decide.
        boolean isDomainValid = permissionModel != null;

        List<JSONObject> finalDataPreload = new ArrayList<>();
        for (Object object : orgData) {
            if (object == null) {
                continue;
            }
            // This cast sits outside the try block, so an entry that is not a JSONObject throws
            // out of the whole merge instead of being skipped.
            JSONObject originalConfig = (JSONObject) object;
            try {
                // An entry with a missing or unrecognised type falls to the final else and is
                // dropped.
                String type = getConfigType(originalConfig);
                if ("http".equals(type)) {
                    boolean permitted;
                    try {
                        permitted = !isDomainValid || isDomainPermitted(permissionModel.getValidDomains(), originalConfig, resultModel);
                    } catch (Exception e) {
                        RVLogger.e("DataPreloadJob", "preload domain check error", e);
                        permitted = false;
                    }
                    if (!permitted) {
                        continue;
                    }
                } else if ("mtop".equals(type)) {
                    // 设置权限参数和会话参数
                    originalConfig = fillMtopParams(appModel, originalConfig);
                    if (originalConfig == null) {
                        continue;
                    }
                } else if ("cloudFunc".equals(type)) {
                    // Cloud-function entries are rewritten into an mtop-shaped config and then get
                    // the same header filling as mtop entries; if either step returns null, the
                    // entry is dropped.
                    originalConfig = buildCloudFuncConfig(originalConfig);
                    if (originalConfig == null) {
                        continue;
                    }
                    originalConfig = fillMtopParams(appModel, originalConfig);
                    if (originalConfig == null) {
                        continue;
                    }
                } else {
                    continue;
                }
            } catch (Exception e) {
                RVLogger.e("DataPreloadJob", "preload config merge error", e);
                //异常默认放行
            }
            // Every kept entry gets the same trigger and bizCode tags and keeps its original order
            // in the list.
            originalConfig.put("trigger", "triver");
            originalConfig.put("bizCode", "miniApp");
            finalDataPreload.add(originalConfig);
        }
        resultModel.orgData = finalDataPreload;
        return resultModel;
    }

    /**
     * Returns null unless params holds both name and handler. Otherwise it wraps the call as an
     * mtop request: for name getList and handler main, the alias becomes getList.main and
     * apiParams carries handler, fcName, data as a string and the protocols as a JSON string.
     */
    private JSONObject buildCloudFuncConfig(@NonNull JSONObject originalConfig) {
        JSONObject config = originalConfig.getJSONObject("params");
        if (config == null) {
            return null;
        }
        String functionName = config.getString("name");
        String handler = config.getString("handler");
        if (TextUtils.isEmpty(functionName) || TextUtils.isEmpty(handler)) {
            return null;
        }
        String timeout = config.getString("timeout");
        //暂时只支持get请求的预拉取
        String method = "get";
        String env = config.getString("env");
        Object data = config.get("data");
        String api = "mtop.miniapp.cloud.invoke.fc";
        String version = "1.0";
        JSONObject apiParams = new JSONObject();
        apiParams.put("handler", handler);
        apiParams.put("fcName", functionName);
        // A missing data value is sent as the literal string null rather than being left out; any
        // other value is serialised with toString.
        if (data == null) {
            apiParams.put("data", "null");
        } else {
            apiParams.put("data", data.toString());
        }

        JSONObject protocols = new JSONObject();
        protocols.put("mc-env", env);
        protocols.put("Content-Type", "application/json");
        // The timestamp records when the config is built, not when the request is sent.
        protocols.put("mc-timestamp", System.currentTimeMillis());
        apiParams.put("protocols", protocols.toJSONString());
        //包装成mtop预拉取配置
        JSONObject newFuncConfig = new JSONObject();
        newFuncConfig.put("type", "mtop");
        newFuncConfig.put("version", "1");
        JSONObject mtopParams = new JSONObject();
        mtopParams.put("api", api);
        mtopParams.put("version", version);
        mtopParams.put("requestType", method);
        mtopParams.put("timeout", timeout);
        mtopParams.put("apiParams", apiParams);
        JSONArray ignoreArray = new JSONArray();
        ignoreArray.add("protocols");
        mtopParams.put("mtopIgnore", ignoreArray);
        newFuncConfig.put("params", mtopParams);
        newFuncConfig.put("alias", functionName + "." + handler);
        return newFuncConfig;
    }

    private String getConfigType(JSONObject dataPreConfig) {
        // Returns the raw type string or null; callers compare it with string constants, so null
        // reaches the drop branch.
        if (dataPreConfig == null || dataPreConfig.getString("type") == null) {
            return null;
        } else {
            return dataPreConfig.getString("type");
        }
    }

    private boolean isDomainPermitted(Set<String> validDomains, @NonNull JSONObject config, DataPreloadResultModel result) {
        // A null or empty domain set denies every http entry, as does a config without params.
        if (validDomains == null || validDomains.isEmpty()) {
            return false;
        }
        if (config.getJSONObject("params") == null) {
            return false;
        }
        String url = config.getJSONObject("params").getString("url");
        Uri uri = Uri.parse(url);
        String origin = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        for (String domainItem : validDomains) {
            // Each valid domain is compiled as a regular expression and searched with find, so a
            // partial match anywhere in the origin is enough.
            Pattern p = Pattern.compile(domainItem);
            Matcher m = p.matcher(origin);
            if (m.find()) {
                return true;
            } else {
                // Failures are keyed by URL, so repeated misses for the same URL overwrite one
                // entry.
                result.addInvalidateConfig(url, "http", "NO_PERMISSION");
            }
        }
        return false;
    }

    /**
     * Returns null when the app model, params or built headers are missing, which drops the entry.
     * Otherwise it mutates params in place and returns the same originalConfig object.
     */
    private JSONObject fillMtopParams(AppModel appModel, @NonNull JSONObject originalConfig) {
        if (appModel == null) {
            return null;
        }
        JSONObject config = originalConfig.getJSONObject("params");
        if (config == null) {
            return null;
        }
        Map<String, String> map = MtopHeaderBuilder.buildHeaders(appModel, (ApiContext) null);
        if (map.isEmpty()) {
            return null;
        }
        // 携带已保存的访问令牌
        KVStorageProxy proxy = RVProxy.get(KVStorageProxy.class);
        // The stored token is read from the app id's namespace under key appKey followed by token.
        // When present, it is added to both headers and cached under INNER plus appKey.
        String tokenKey = appModel.getAppInfoModel().getAppKey() + "token";
        String token = proxy.getString(appModel.getAppId(), tokenKey);
        if (!TextUtils.isEmpty(token)) {
            TBAccessToken tbAccessToken = new TBAccessToken(token);
            map.put("x-extdata", String.format("openappkey=%s;accesstoken=%s", appModel.getAppInfoModel().getAppKey(), tbAccessToken.accessToken));
            map.put(MtopHeaderBuilder.KEY_ACCESS_TOKEN, tbAccessToken.accessToken);
            MtopSessionCache.put(StringUtils.concatStr("INNER", appModel.getAppInfoModel().getAppKey()), "accessToken", tbAccessToken.accessToken);
        }
        JSONObject headers = config.getJSONObject("headers");
        String appkey = appModel.getAppInfoModel().getAppKey();
        // Headers already in the config are kept, but built headers overwrite any key with the
        // same name.
        if (headers != null) {
            headers.putAll(map);
        } else {
            config.put("headers", map);
        }
        // openAppKey is set only when a permission model exists; miniAppkey and requestAppkey are
        // always set.
        if (appModel.getPermissionModel() != null) {
            config.put("openAppKey", appkey);
        }
        config.put("miniAppkey", appkey);
        config.put("requestAppkey", appkey);
        config.put("openBizCode", "mini-app");
        config.put("openBizData", map.get("x-open-biz-data"));
        // The gateway host is chosen by the environment's app group.
        if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
            config.put("customHost", "mini-gateway-internal.example");
        } else {
            config.put("customHost", "mini-gateway.example");
        }
        // 兼容自定义扩展类型在预拉取时处理
        JSONObject extParams = config.getJSONObject("extParams");
        // extParams.type defaults to originaljson when absent; a type the config already sets is
        // left unchanged.
        if (extParams == null) {
            extParams = new JSONObject();
            extParams.put("type", "originaljson");
            config.put("extParams", extParams);
        } else {
            String extType = extParams.getString("type");
            if (extType == null) {
                extParams.put("type", "originaljson");
            }
        }
        return originalConfig;
    }

    /**
     * Inner non-static class, so each instance is tied to a DataPreloadJob. Both maps are created
     * lazily on first add and keyed by request URL, so a later item for the same URL replaces the
     * earlier one.
     */
    public class DataPreloadResultModel implements Serializable {
        // 原始预拉取配置（业务方传)
        public List<JSONObject> orgData;
        public Map<String, DataPreloadResultItemModel> invalidateConfig;
        public Map<String, DataPreloadResultItemModel> successConfig;

        public void addSuccessConfig(String requestUrl, String type, boolean hit) {
            if (successConfig == null) {
                successConfig = new HashMap<>();
            }
            DataPreloadResultItemModel itemModel = new DataPreloadResultItemModel(requestUrl, type, hit);
            successConfig.put(requestUrl, itemModel);
        }

        public void addInvalidateConfig(String requestUrl, String type, String errorCode) {
            if (invalidateConfig == null) {
                invalidateConfig = new HashMap<>();
            }
            DataPreloadResultItemModel item = new DataPreloadResultItemModel(requestUrl, type, errorCode);
            invalidateConfig.put(requestUrl, item);
        }

        /**
         * 将对应配置项从单端预拉取成功列表移到无效配置
         */
        public void moveSuccessConfig2Invalidate(String requestUrl, String errorCode) {
            if (successConfig == null) {
                return;
            }
            // Does nothing if the URL was never recorded as a success. Otherwise the same item
            // object is moved, its errorCode is overwritten and its hit value is kept.
            DataPreloadResultItemModel model = successConfig.remove(requestUrl);
            if (model == null) {
                return;
            }
            if (invalidateConfig == null) {
                invalidateConfig = new HashMap<>();
            }
            model.errorCode = errorCode;
            invalidateConfig.put(requestUrl, model);
        }
    }

    /**
     * The two constructors differ: failures set errorCode and leave hit false, while successes set
     * hit and leave errorCode null. In both cases name holds the request URL passed by the result
     * model.
     */
    public class DataPreloadResultItemModel implements Serializable {
        public String type;
        public String name;
        public String errorCode;
        public boolean hit = false;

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
}
