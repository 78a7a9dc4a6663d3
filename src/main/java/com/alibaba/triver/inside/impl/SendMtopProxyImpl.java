/*
 * Sends gateway (mtop) API calls for mini apps, either blocking or with a callback, and reports
 * how each call went. Both request paths first check the prefetch cache, unless the call is itself
 * a prefetch. On a miss they build an MtopBusiness through buildMtopBusiness, which picks the Mtop
 * instance, domains, headers, login and access-token settings from the params. Gateway results are
 * copied into a SendMtopResponse. Failures also pass through clearExpiredToken, which removes a
 * stored access token the gateway reports as expired, and through the error, flow-log, count and
 * alarm reports. The requestInner variants instead wrap the params in request models and hand them
 * to the INetworkProxy.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.jsapi.mtop.MtopHeaders;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopParams;
import com.alibaba.ariver.kernel.common.mtop.SendMtopResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.extensions.AppLifecycleExtension;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;
import com.alibaba.triver.permission.TBAccessToken;
import com.alibaba.triver.prefetch.mtop.MtopRequestCache;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.ApiTypeEnum;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.xstate.XState;

/**
 * Holds no instance state beyond constants, so each call works only from its params and the
 * services that RVProxy supplies.
 */
public class SendMtopProxyImpl implements IMtopProxy {

    private static final String TAG = "SendMtopProxyImpl";
    /**
     * Value of params.sessionOption that turns the login UI off in buildMtopBusiness; any other
     * value, null included, leaves it on.
     */
    private static final String AUTO_LOGIN_ONLY = "AutoLoginOnly";

    /**
     * Blocks the calling thread until the cache answers or the gateway replies. If the SDK returns
     * a null MtopResponse, the returned response keeps its defaults and no failure is reported.
     */
    @Override
    public SendMtopResponse requestSync(final SendMtopParams params) {
        // The start time feeds both the elapsed count on success and the timeCost sent with a
        // failure alarm.
        long start = System.currentTimeMillis();
        final SendMtopResponse response = new SendMtopResponse();
        if (params == null || TextUtils.isEmpty(params.api)) {
            response.errorMsg = String.valueOf(2);
            response.errorCode = "invalid parameter!";
            // When params itself is null, the flow-log text uses "null____null" in place of api
            // and version.
            RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_FAILED", (params != null ? params.api + "____" + params.v : "null____null") + "____" + response.errorCode + response.errorMsg, "Api", "", null, null);
            return response;
        }

        RVLogger.printPerformanceLog("sendMtop", "start sendMtop, api = " + params.api);

        // Calls marked as a prefetch, with ext param "_is_prefetch" equal to "true", skip the
        // lookup and always go to the gateway.
        if (!"true".equals(params.getExtParams("_is_prefetch"))) {
            try {
                // The cache is keyed by api, version and data map. A throw here is only logged,
                // and the request then goes to the network as on a miss.
                String cachedData = MtopRequestCache.getRequestCache(params.api, params.v, params.getDataMap());
                if (cachedData != null) {
                    // The cached text is turned into bytes with the platform default charset.
                    // Success is set while errorCode and errorMsg stay unset.
                    response.data = cachedData.getBytes();
                    response.success = true;
                    RVProxy.get(RVMonitor.class).performance("sendMtopHintCache", new HashMap<String, Object>() {{
                        put("api", params.api);
                        put("method", "requestSync");
                    }}, null, null, null);
                    RVLogger.printPerformanceLog("sendMtop", "end sendMtop, hit cache, api = " + params.api);
                    return response;
                }
            } catch (Throwable e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
            // Reached both on a plain miss and when the lookup threw.
            RVLogger.e("MtopRequestCache", "mtop request miss : " + params.api + " version : " + params.v);
        }

        MtopBusiness business = buildMtopBusiness(params);
        MtopResponse mtopResponse = business.syncRequest();

        if (mtopResponse != null) {
            response.errorCode = mtopResponse.getRetCode();
            response.errorMsg = mtopResponse.getRetMsg();
            response.data = mtopResponse.getBytedata();
            response.success = mtopResponse.isApiSuccess();


            // Runs before the success check, so an expired-token signal is acted on whether or not
            // the API call counts as successful.
            clearExpiredToken(response.errorCode, response.data, params);

            if (!mtopResponse.isApiSuccess()) {
                // Only failures with HTTP status 200 go through reportMtopError; other status
                // codes get just the flow log and the failure alarm below.
                if (mtopResponse.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //http status 为 200 的情况下，是API错误
                    final String pluginId = params.getExtParams("pluginId");
                    reportMtopError(mtopResponse, pluginId);
                }

                RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_FAILED", "sync____" + params.api + "____" + params.v + "____" + response.errorCode + response.errorMsg, "Api", "", null, null);
                long end = System.currentTimeMillis();
                reportMtopFailure(params, response, response.errorCode, response.errorMsg, Double.valueOf(end - start));

            } else {
                // The same event object is dispatched twice: first with count 1, then with count 3
                // and the elapsed milliseconds. For example, a start at 1000 and an end at 1250
                // give elapsed 250, which is also passed on as timeCost 250.0.
                ITriverCountDispatcherProxy.LongCountEvent event = new ITriverCountDispatcherProxy.LongCountEvent();
                event.count = 1;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
                event.count = 3;
                event.elapsed = System.currentTimeMillis() - start;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
                RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_SUCCESS", "sync____" + params.api + "____" + params.v + "____TimeCost=" + event.elapsed, "Api", "", null, null);
                reportMtopSuccess(params, response, Double.valueOf(event.elapsed));
            }
        }

        RVLogger.printPerformanceLog("sendMtop", "end sendMtop, api = " + params.api);

        return response;
    }

    /**
     * Sends a success alarm whose dimensions are timeCost, apiName and the miniAppId from the
     * appIdKey header. When the current page's app has an AppModel, the alarm also carries its
     * deploy and developer versions, templateId, bizType and subBizType. Cloud-function calls
     * additionally get a CloudFunction stat.
     */
    private void reportMtopSuccess(final SendMtopParams params, final SendMtopResponse response, Double timeCost){
        JSONObject dimensions = new JSONObject();
        dimensions.put("timeCost", timeCost);
        dimensions.put("apiName", params != null ? params.api : "");
        dimensions.put("miniAppId", (params == null || params.getHeaders() == null) ? "" : params.getHeaders().get(MtopHeaders.appIdKey));
        // The page comes from AppLifecycleExtension rather than from params, so the version fields
        // describe whichever app is current when the report runs.
        Page currentPage = AppLifecycleExtension.getCurrentPage();
        if(currentPage != null && currentPage.getApp() != null && currentPage.getApp().getData(AppModel.class) != null){
            dimensions.put("deployVersion", currentPage.getApp().getData(AppModel.class).getAppInfoModel().getVersion());
            dimensions.put("developerVersion", currentPage.getApp().getData(AppModel.class).getAppInfoModel().getDeveloperVersion());
            if(currentPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig() != null){
                dimensions.put("templateId", currentPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig().getTemplateId());
            }
            if(currentPage.getApp().getData(AppModel.class).getExtendInfos() != null){
                // String.valueOf on the Integer yields the text "null" when the key is absent.
                dimensions.put("bizType", String.valueOf(currentPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("bizType")));
                dimensions.put("subBizType", String.valueOf(currentPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("subBizType")));
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(true,"Triver", "mtop", null, null, dimensions.toString());

        // The cloud-function stat needs both headers and dataString; its fcName and handler are
        // read from the request data.
        if(isCloudFunctionRequest(params) && params.getHeaders() != null && params.dataString != null) {
            trackCloudFunctionSuccess(params.getHeaders().get(MtopHeaders.appIdKey),
                    params.dataString.getString("fcName"),
                    params.dataString.getString("handler"),
                    timeCost);
        }
    }

    /**
     * Mirrors reportMtopSuccess with trackAlarm false and the given error code and message. The
     * cloud-function stat here also carries the response's error fields and status 0.
     */
    private void reportMtopFailure(final SendMtopParams params, final SendMtopResponse response, String errorCode, String errorMsg, Double timeCost){
        JSONObject dimensions = new JSONObject();
        dimensions.put("timeCost", timeCost);
        dimensions.put("apiName", params != null ? params.api : "");
        dimensions.put("miniAppId", (params == null || params.getHeaders() == null) ? "" : params.getHeaders().get(MtopHeaders.appIdKey));
        Page currentPage = AppLifecycleExtension.getCurrentPage();
        if(currentPage != null && currentPage.getApp() != null && currentPage.getApp().getData(AppModel.class) != null){
            dimensions.put("deployVersion", currentPage.getApp().getData(AppModel.class).getAppInfoModel().getVersion());
            dimensions.put("developerVersion", currentPage.getApp().getData(AppModel.class).getAppInfoModel().getDeveloperVersion());
            if(currentPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig() != null){
                dimensions.put("templateId", currentPage.getApp().getData(AppModel.class).getAppInfoModel().getTemplateConfig().getTemplateId());
            }
            if(currentPage.getApp().getData(AppModel.class).getExtendInfos() != null){
                dimensions.put("bizType", String.valueOf(currentPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("bizType")));
                dimensions.put("subBizType", String.valueOf(currentPage.getApp().getData(AppModel.class).getExtendInfos().getInteger("subBizType")));
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false,"Triver", "mtop", errorCode, errorMsg, dimensions.toString());

        if(isCloudFunctionRequest(params) && params.getHeaders() != null && params.dataString != null) {
            trackCloudFunctionFailure(params.getHeaders().get(MtopHeaders.appIdKey),
                    params.dataString.getString("handler"),
                    params.dataString.getString("fcName"),
                    response.errorCode,
                    response.errorMsg,
                    timeCost);
        }
    }

    /**
     * Returns as soon as the request is started; results reach the callback through the listener
     * registered below. A cache hit calls the callback on the calling thread before returning.
     */
    @Override
    public void requestAsync(final SendMtopParams params, final IMtopProxy.Callback callback) {
        final long start = System.currentTimeMillis();

        final SendMtopResponse response = new SendMtopResponse();
        if (callback != null && (params == null || TextUtils.isEmpty(params.api))) {
            response.errorMsg = String.valueOf(2);
            response.errorCode = "invalid parameter!";
            callback.onResult(response);
            return;
        }

        RVLogger.printPerformanceLog("sendMtopAsync", "start sendMtopAsync, api = " + params.api);

        // Same prefetch and cache rule as requestSync, but a miss is not logged here.
        if (!"true".equals(params.getExtParams("_is_prefetch"))) {
            try {
                String cachedData = MtopRequestCache.getRequestCache(params.api, params.v, params.getDataMap());
                if (cachedData != null) {
                    response.data = cachedData.getBytes();
                    response.success = true;
                    RVProxy.get(RVMonitor.class).performance("sendMtopHintCache", new HashMap<String, Object>() {{
                        put("api", params.api);
                        put("method", "sendMtopAsync");
                    }}, null, null, null);
                    RVLogger.printPerformanceLog("sendMtopAsync", "end sendMtopAsync, hit cache, api = " + params.api);
                    if (callback != null) {
                        callback.onResult(response);
                    }
                    return;
                }
            } catch (Throwable e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
        }
        MtopBusiness business = buildMtopBusiness(params);
        // onSystemError delegates to onError to fill the response and call back, and then it
        // clears tokens and reports the error. onSuccess fills the response, calls back and sends
        // the success counts and alarm.
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Because onError runs first, the callback sees the filled response before the
                // token check and the reports run.
                onError(i, mtopResponse, o);
                clearExpiredToken(response.errorCode, mtopResponse.getBytedata(), params);
                reportMtopError(mtopResponse, params.getExtParams("pluginId"));
                RVProxy.get(RVMonitor.class).flowLog("MTOP_REQEUST_FAILED", "async____" + params.api + "____" + params.v + "____" + response.errorCode + response.errorMsg, "Api", "", null, null);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if(callback != null) {
                    response.errorCode = mtopResponse.getRetCode();
                    response.errorMsg = mtopResponse.getRetMsg();
                    response.data = mtopResponse.getBytedata();
                    response.success = mtopResponse.isApiSuccess();
                    callback.onResult(response);
                }
                // The elapsed time counts from requestAsync's entry, so it includes the cache
                // lookup and request building.
                RVLogger.printPerformanceLog("sendMtopAsync", "end sendMtopAsync, api = " + params.api);
                // Same two-step count dispatch as in requestSync: count 1, then count 3 with
                // elapsed.
                ITriverCountDispatcherProxy.LongCountEvent event = new ITriverCountDispatcherProxy.LongCountEvent();
                event.count = 1;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
                event.count = 3;
                event.elapsed = System.currentTimeMillis() - start;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
                RVProxy.get(RVMonitor.class).flowLog("MTOP_REQUEST_SUCCESS", "async____" + params.api + "____" + params.v + "____TimeCost= " + event.elapsed, "Api", "", null, null);
                reportMtopSuccess(params, response, Double.valueOf(event.elapsed));
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Filling the response, token clearing and the failure flow log all happen only
                // inside this callback check.
                if (callback != null) {

                    response.errorCode = mtopResponse.getRetCode();
                    response.errorMsg = mtopResponse.getRetMsg();
                    response.data = mtopResponse.getBytedata();
                    response.success = mtopResponse.isApiSuccess();
                    callback.onResult(response);

                    clearExpiredToken(response.errorCode, response.data, params);
                    RVProxy.get(RVMonitor.class).flowLog("MTOP_REQEUST_FAILED", params.api + "____" + params.v + "____" + response.errorCode + response.errorMsg, "Api", "", null, null);
                }
            }
        });
        // Sends the request; the listener methods run later, when the gateway answers.
        business.startRequest();
    }

    /**
     * Ignores a null response. Otherwise it sends an RV_MTOP_ERROR event with the ret code and
     * message, the api, version and HTTP status, and the pluginId. It then writes an error log and
     * dispatches a count event with count 2. It is called from requestSync only for failures with
     * HTTP 200, and from onSystemError.
     */
    final void reportMtopError(MtopResponse response, final String pluginId) {
        if(response == null) {
            return;
        }
        Map<String, Object> arg = new HashMap<>();
        arg.put("mtopApi",response.getApi());
        arg.put("mtopVersion", response.getV());
        arg.put("responseCode",response.getResponseCode());
        Map<String, Object> param = new HashMap<>();
        param.put("pluginId", pluginId);

        RVProxy.get(RVMonitor.class).error(AppLifecycleExtension.getCurrentPage(), "RV_MTOP_ERROR", response.getRetCode(), response.getRetMsg(), param,arg);
        RVProxy.get(RVMonitor.class).errorLog("Mtop", "[Mtop Error] " + response.getRetCode() + ", " +response.getRetMsg(), "Mtop", "", "", null);

        ITriverCountDispatcherProxy.LongCountEvent event = new ITriverCountDispatcherProxy.LongCountEvent();
        event.count = 2;
        RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
    }

    @Override
    public SendMtopResponse requestInnerSync(SendMtopParams params) {
        // BaseNetworkRequest fields are reused as carriers: url holds the version, name the api,
        // useCache the needLogin flag and secure the ecode flag. SendMtopRequestModel is given
        // this proxy and the params.
        BaseNetworkRequest baseRequest = new SendMtopRequestModel(this, params);
        baseRequest.url = params.v;
        baseRequest.name = params.api;
        baseRequest.useCache = params.needLogin;
        baseRequest.secure = params.ecode;

        // The network proxy runs the request synchronously. A null result leaves the response at
        // its defaults, with success not set.
        NetworkResult result = RVProxy.get(INetworkProxy.class).execute(baseRequest);
        SendMtopResponse response = new SendMtopResponse();

        if (result != null) {
            response.data = result.data;
            response.success = result.success;
            response.errorCode = result.errorCode;
            response.errorMsg = result.message;
        }

        return response;
    }

    // Drops the cached access token when the gateway reports it as expired
    private void clearExpiredToken(String errorCode, byte[] responseData, SendMtopParams params){
        // Both checks remove the same storage entry that buildMtopBusiness reads: the app id as
        // group and the app key header plus "token" as key. After removal, the next request is
        // sent without that access token.
        if (TextUtils.equals(errorCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
            RVProxy.get(KVStorageProxy.class).remove(params.getHeaders().get(MtopHeaders.appIdKey), params.getHeaders().get(MtopHeaders.appKeyHeader) + "token");
        }
        if (responseData == null) {
            return;
        }
        // A body that does not parse as a JSON object is not checked. Its "ret" value is compared as text against the
        // one-element array, so a ret array holding any other entries does not match.
        String ret = null;
        try {
            // The body is decoded with the platform default charset. A missing "ret" leaves ret
            // null, which never matches.
            ret = JSONObject.parseObject(new String(responseData)).getString("ret");
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        String retError = "[\"FAIL_SYS_AUTH_CHECK_FAILED::TOPAUTH_ACCESSTOKEN_EXPIRED\"]";
        if (TextUtils.equals(retError, ret)) {
            RVProxy.get(KVStorageProxy.class).remove(params.getHeaders().get(MtopHeaders.appIdKey), params.getHeaders().get(MtopHeaders.appKeyHeader) + "token");
        }
    }

    /**
     * Uses the same field mapping as requestInnerSync, but with SendMtopDataModel. The result is
     * delivered through MtopResultCallbackAdapter, which wraps the caller's callback together with
     * this proxy.
     */
    @Override
    public void requestInnerAsync(SendMtopParams params, Callback callback) {
        BaseNetworkRequest baseRequest = new SendMtopDataModel(this, params);
        baseRequest.url = params.v;
        baseRequest.name = params.api;
        baseRequest.useCache = params.needLogin;
        baseRequest.secure = params.ecode;
        RVProxy.get(INetworkProxy.class).executeAsync(baseRequest, new MtopResultCallbackAdapter(this, callback));
    }

    /**
     * The Mtop instance is chosen first, because the ttid fallback, the domains and the XState key
     * all depend on it. The customHeaders map is applied once for x-ua and applied again after the
     * access-token headers are added to it.
     */
    private MtopBusiness buildMtopBusiness(SendMtopParams params) {
        final MtopRequest request = new MtopRequest();
        request.setApiName(params.api);
        request.setVersion(params.v);
        // Encoding is on when ecode is set or an openAppKey is present. The access-token branch
        // further down runs only when encoding is on.
        request.setNeedEcode(params.ecode || !TextUtils.isEmpty(params.openAppKey));
        request.setNeedSession(params.needLogin);
        // The data map always goes into dataParams; when dataString is present, its JSON text is
        // also set as the request data.
        request.dataParams = params.getDataMap();
        if(params.dataString != null) {
            request.setData(params.dataString.toJSONString());
        }

        final String miniAppId = params.getHeaders().get(MtopHeaders.miniAppIdHeader);

        // An "instance" entry in the data map selects a named instance through the multi-instance
        // proxy.
        final Mtop mTopInstance = getMtopInstance2(params.getDataMap());
        // The caller's ttid is used when it is non-empty; otherwise the ttid comes from the chosen
        // instance's config.
        MtopBusiness business = MtopBusiness.build(
                mTopInstance,
                request,
                (!TextUtils.isEmpty(params.ttid) ? params.ttid : mTopInstance.getMtopConfig().ttid)
        );

        // Only "json" or "originaljson" change the JSON type, mapped to the enum constant with the
        // uppercased name; any other value keeps the SDK default.
        if (!TextUtils.isEmpty(params.dataType) && ("json".equals(params.dataType) || "originaljson".equals(params.dataType))) {
            business.setJsonType(JsonTypeEnum.valueOf(params.dataType.toUpperCase()));
        }
        // Domains come from getDomain for each environment; TEST falls to its default branch and
        // gets an empty string.
        business.setCustomDomain(
                getDomain(EnvModeEnum.ONLINE, mTopInstance),
                getDomain(EnvModeEnum.PREPARE, mTopInstance),
                getDomain(EnvModeEnum.TEST, mTopInstance)
        );
        business.setBizId(60);
        // One timer value sets both the socket and the connection timeout, cast to int. Zero or a
        // negative value keeps the SDK defaults.
        if (params.timer > 0) {
            business.setSocketTimeoutMilliSecond((int)params.timer);
            business.setConnectionTimeoutMilliSecond((int)params.timer);
        }

        business.showLoginUI(!AUTO_LOGIN_ONLY.equals(params.sessionOption));
        if(params.wuaFlag > 0) {
            business.useWua();
        }
        // With an openAppKey set, the call is marked an ISV open API. Its open app key is taken
        // from the x-mini-appkey header rather than from params.openAppKey, and only when that
        // header is non-empty.
        String miniAppKey = params.getHeaders().get("x-mini-appkey");
        if (!TextUtils.isEmpty(params.openAppKey)) {
            business.mtopProp.apiType = ApiTypeEnum.ISV_OPEN_API;
            business.mtopProp.isInnerOpen = true;
            if (!TextUtils.isEmpty(miniAppKey)) {
                business.mtopProp.openAppKey = miniAppKey;
            }
        }
        // A config switch forces plain HTTP for the request.
        if(isMtopDowngradeEnabled()) {
            business.protocol(ProtocolEnum.HTTP);
        }

        business.setOpenBiz("mini-app");
        if (!TextUtils.isEmpty(params.openAppKey)) {
            business.addOpenApiParams(miniAppKey, "");
        }
        // GET is chosen only when params.method equals GET's method string exactly; any other
        // value, null included, gives POST.
        business.reqMethod(TextUtils.equals(MethodEnum.GET.getMethod(), params.method) ? MethodEnum.GET : MethodEnum.POST);
        if (params.getHeaders() != null) {
            business.setMiniAppKey(miniAppKey);
            business.setRequestSourceAppKey(params.getHeaders().get("x-req-appkey"));
            business.setOpenBizData(params.getHeaders().get("x-open-biz-data"));
            business.headers(params.getHeaders());
        }
        // x-ua is the caller's userAgent when given; otherwise it is built from the device, app
        // group and package.
        final Map<String, String> customHeaders = new HashMap<>();
        if (TextUtils.isEmpty(params.userAgent)) {
            customHeaders.put("x-ua", buildUserAgent(RVProxy.get(RVEnvironmentService.class).getApplicationContext()));
        } else {
            customHeaders.put("x-ua", params.userAgent);
        }
        business.headers(customHeaders);
        // A stored token that parses, is non-empty and is not a failure goes into x-extdata and
        // the act header, and is written to XState under the instance id joined with the open app
        // key. Otherwise that XState entry is removed, so a token set there by an earlier request
        // is not kept.
        if (request.isNeedEcode()) {

            if (!TextUtils.isEmpty(params.openAppKey)) {
                String actToken = RVProxy.get(KVStorageProxy.class).getString(params.getHeaders().get(MtopHeaders.appIdKey), params.getHeaders().get(MtopHeaders.appKeyHeader) + "token");

                TBAccessToken accessToken = null;
                if (!TextUtils.isEmpty(actToken)) {
                    accessToken = new TBAccessToken(actToken);
                }
                if (accessToken != null && !TextUtils.isEmpty(accessToken.accessToken) && !accessToken.isFailure()) {
                    // The open app key here is mtopProp.openAppKey, which holds the x-mini-appkey
                    // value set above when that header was non-empty.
                    customHeaders.put("x-extdata", String.format("openappkey=%s;accesstoken=%s", business.mtopProp.openAppKey, accessToken.accessToken));
                    customHeaders.put(MtopHeaders.actHeader, accessToken.accessToken);
                    business.headers(customHeaders);
                    String key = StringUtils.concatStr(mTopInstance.getInstanceId(), business.mtopProp.openAppKey);
                    XState.setValue(key, "accessToken", accessToken.accessToken);

                } else {
                    String key = StringUtils.concatStr(mTopInstance.getInstanceId(), business.mtopProp.openAppKey);
                    XState.removeKey(key, "accessToken");
                }
            }
        }

        return business;
    }

    /**
     * Order of choice: a named instance via IMultiMtopProxy when the map has "instance"; else that
     * proxy's default instance; else "INNER" for app group "AliApp", and "OPEN" for every other
     * group. Any exception inside the try, such as from a null map while the multi-instance proxy
     * exists, ends in the same group-based fallback.
     */
    private Mtop getMtopInstance2(Map<String, String> map) {
        try {
            Mtop mTopInstance;
            if (RVProxy.get(IMultiMtopProxy.class) != null && map.get("instance") != null) {
                mTopInstance = RVProxy.get(IMultiMtopProxy.class).getMtopInstance(map.get("instance"));
            } else if (RVProxy.get(IMultiMtopProxy.class) != null) {
                mTopInstance = RVProxy.get(IMultiMtopProxy.class).getTBMtopInstance();
            } else if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                mTopInstance = Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            } else {
                mTopInstance = Mtop.instance("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            }

            return mTopInstance;
        }catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
            return Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        } else {
            return Mtop.instance("OPEN", RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        }
    }

    /**
     * For ONLINE, an "OPEN" instance gets the open gateway. An instance whose own online domain is
     * the guide gateway gets the inner guide gateway, and everything else, a null instance
     * included, gets the inner gateway. For PREPARE, "OPEN" gets the open pre gateway and all
     * others the guide pre gateway. Every other mode returns an empty string.
     */
    protected String getDomain(EnvModeEnum envModeEnum, Mtop mTopInstance) {
        switch (envModeEnum) {
            case ONLINE:
                if (mTopInstance != null) {
                    boolean compatOpenApiPath = "OPEN".equals(mTopInstance.getInstanceId());
                    if (compatOpenApiPath) {
                        return "open-gateway.example";
                    } else if ("guide-gateway.example".equals(mTopInstance.getMtopConfig().mtopDomain.getDomain(envModeEnum))) {
                        return "guide-gateway-inner.example";
                    }
                }
                return "gateway-inner.example";

            case PREPARE:
                boolean compatOpenApiPath = mTopInstance != null && "OPEN".equals(mTopInstance.getInstanceId());
                if (compatOpenApiPath) {
                    return "open-gateway-pre.example";
                }
                return "guide-gateway-pre.example";
            default:
                return "";
        }
    }

    /**
     * Builds "<model>(Android/<release>) <appGroup>(<package>/<productVersion>) Ariver/2.0", then
     * appends the env "userAgent" value when it is non-empty. For example, model M1, release 12,
     * group G, package a.b.c and version 9.1 give "M1(Android/12) G(a.b.c/9.1) Ariver/2.0".
     */
    private String buildUserAgent(Context context) {
        String appVersion = RVProxy.get(RVEnvironmentService.class).getProductVersion();
        String deviceModel = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        String systemName = "Android";
        String model = deviceModel + "(" + systemName + "/" + systemVersion + ")";

        String tbInfo = RVProxy.get(IEnvProxy.class).getAppGroup();
        String appName = context.getPackageName();

        StringBuilder ua = new StringBuilder();
        ua.append(model).append(" ").append(tbInfo).append("(").append(appName).append("/").append(appVersion).append(")").append(" ");
        ua.append("Ariver").append("/").append("2.0");

        String userAgent = RVProxy.get(IEnvProxy.class).getEnvValue("userAgent");
        if (!TextUtils.isEmpty(userAgent)) {
            ua.append(" ").append(userAgent);
        }
        return ua.toString();
    }

    /**
     * Returns false unless the config proxy exists, the group_windmill_common group is non-empty
     * and its openMtopDowngrade value is exactly "true".
     */
    private boolean isMtopDowngradeEnabled() {
        boolean openMtopDowngrade = false;
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        if (configProxy == null) {
            return openMtopDowngrade;
        }
        Map<String, String> configGroupMap = configProxy.getConfigsByGroup("group_windmill_common");
        if (configGroupMap == null || configGroupMap.isEmpty()) {
            return openMtopDowngrade;
        }
        openMtopDowngrade = "true".equals(configGroupMap.get("openMtopDowngrade"));
        return openMtopDowngrade;
    }

    /**
     * A call counts as a cloud function by its api name alone.
     */
    private boolean isCloudFunctionRequest(SendMtopParams params) {
        return params != null && TextUtils.equals(params.api, "mtop.miniapp.cloud.invoke.fc");
    }

    /**
     * A success stat sends status 1 with null error fields and the given timeCost as a measure.
     */
    private void trackCloudFunctionSuccess(String appId, String fcName, String handler, double timeCost) {
        JSONObject dimensions = new JSONObject();
        dimensions.put("miniAppId", appId);
        dimensions.put("fcName", fcName);
        dimensions.put("handler", handler);
        dimensions.put("errorCode", null);
        dimensions.put("errorMsg", null);

        JSONObject measures = new JSONObject();

        measures.put("timeCost", timeCost);
        measures.put("status", 1d);

        RVProxy.get(ITriverAppMonitorProxy.class).trackStat("Triver","CloudFunction", dimensions, measures);
    }

    /**
     * A failure stat sends status 0 together with the gateway's error code and message.
     */
    private void trackCloudFunctionFailure(String appId, String handler, String fcName, String errorCode, String errorMsg, double timeCost) {
        JSONObject dimensions = new JSONObject();
        dimensions.put("miniAppId", appId);
        dimensions.put("fcName", fcName);
        dimensions.put("handler", handler);
        dimensions.put("errorCode", errorCode);
        dimensions.put("errorMsg", errorMsg);

        JSONObject measures = new JSONObject();

        measures.put("timeCost", timeCost);
        measures.put("status", 0d);


        RVProxy.get(ITriverAppMonitorProxy.class).trackStat("Triver","CloudFunction", dimensions, measures);
    }
}
