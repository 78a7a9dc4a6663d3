/*
 * Sends Triver network requests through MTOP, either blocking or with a callback, and turns each
 * MtopResponse into a NetworkResult. Both entry points first build an MtopBusiness with
 * buildMtopBusiness, which picks the Mtop instance through getMtopInstance and applies
 * config-driven switches for protocol and domain. Every response passes through buildResponse,
 * which decides success. Each finished request dispatches events to ITriverCountDispatcherProxy:
 * counts 1 and 3 (the latter with elapsed time) on success, and count 2 on failure. Configuration
 * is read again on every request, and the class keeps no mutable state.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 通过MTOP访问网络
 */
public class MtopProxyImpl implements INetworkProxy {

    /**
     * Passed to RVLogger.makeLogTag for every MTOP log line written here.
     */
    private static final String LOG_TAG = "TriverMtop";

    /**
     * Blocks the caller until MTOP answers. Building the request happens before the try, so errors
     * there reach the caller. Errors from syncRequest or buildResponse become a failed result
     * whose errorCode and message both hold the exception message. Elapsed time is measured from
     * just after building to the moment each log line or event is made.
     */
    @Override
    public NetworkResult execute(BaseNetworkRequest request) {
        MtopBusiness mtopBusiness = buildMtopBusiness(request);
        long startTime = System.currentTimeMillis();
        try {
            RVLogger.d(RVLogger.makeLogTag(LOG_TAG), "mtop sync request , api: " + request.name);
            MtopResponse mtopResponse = mtopBusiness.syncRequest();
            RVLogger.d(RVLogger.makeLogTag(LOG_TAG),
                "mtop sync success , api: " + request.name + ", duration: " + (System.currentTimeMillis() - startTime));
            NetworkResult response = buildResponse(mtopResponse);
            // On success, one event object is dispatched twice: first with count 1, then with
            // count 3 and the elapsed milliseconds.
            if (response.success) {
                ITriverCountDispatcherProxy.LongCountEvent event = new ITriverCountDispatcherProxy.LongCountEvent();
                event.count = 1;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);

                event.count = 3;
                event.elapsed = System.currentTimeMillis() - startTime;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
            } else {
                dispatchFailCount();
            }
            return response;
        } catch (Exception e) {
            RVLogger.e(RVLogger.makeLogTag(LOG_TAG), "mtop sync failed , api: " + request.name
                + ", message: " + e.getMessage() + ", duration: " + (System.currentTimeMillis() - startTime));
            NetworkResult response = new NetworkResult();
            response.success = false;
            response.message = e.getMessage();
            response.errorCode = e.getMessage();
            dispatchFailCount();
            return response;
        }
    }

    /**
     * Returns at once, and the outcome arrives later through callback. The listener is registered
     * before startRequest so that the request starts with it in place.
     */
    @Override
    public void executeAsync(final BaseNetworkRequest request, final NetworkCallback callback) {
        final MtopBusiness mtopBusiness = buildMtopBusiness(request);
        final long startTime = System.currentTimeMillis();
        RVLogger.d(RVLogger.makeLogTag(LOG_TAG), "mtop async request , api:" + request.name);
        mtopBusiness.registerListener(new IRemoteBaseListener() {

            @Override
            public void onSystemError(int mtopEvent, MtopResponse mtopResponse, Object context) {
                // System errors take the same path as business errors, including the monitor log
                // and the failure count.
                onError(mtopEvent, mtopResponse, context);
            }

            @Override
            public void onSuccess(int mtopEvent, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                  Object context) {
                RVLogger.d(RVLogger.makeLogTag(LOG_TAG), "mtop async success , api: " + mtopResponse.getApi()
                    + ", duration: " + (System.currentTimeMillis() - startTime));
                // A response with no byte data or a failed API status is sent to onFailure even
                // though MTOP reported success. The success callback runs before the count events,
                // so an exception thrown from it lands in the catch, which then calls onFailure
                // and counts a failure.
                try {
                    NetworkResult response = buildResponse(mtopResponse);
                    if (response.success) {
                        callback.onSuccess(response);
                        ITriverCountDispatcherProxy.LongCountEvent event = new ITriverCountDispatcherProxy.LongCountEvent();
                        event.count = 1;
                        RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);

                        event.count = 3;
                        event.elapsed = System.currentTimeMillis() - startTime;
                        RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
                    } else {
                        callback.onFailure(response);
                        dispatchFailCount();
                    }
                } catch (Exception e) {
                    NetworkResult response = new NetworkResult();
                    response.success = false;
                    response.message = e.getMessage();
                    response.errorCode = e.getMessage();
                    callback.onFailure(response);
                    dispatchFailCount();
                }
            }

            @Override
            public void onError(int mtopEvent, MtopResponse mtopResponse, Object context) {
                RVLogger.e(RVLogger.makeLogTag(LOG_TAG), "mtop async failed , api: " + mtopResponse.getApi()
                    + ", code: " + mtopResponse.getRetCode() + ", msg: " + mtopResponse.getRetMsg()
                    + ", duration: " + (System.currentTimeMillis() - startTime));
                try {
                    // Every MTOP error is also reported to RVMonitor with its ret code and message
                    // before the callback sees it.
                    RVProxy.get(RVMonitor.class).errorLog("Mtop", "[Mtop Error] " + mtopResponse.getRetCode() +
                        ", " + mtopResponse.getRetMsg(), "Mtop", "", "", null);
                    NetworkResult response = buildResponse(mtopResponse);
                    callback.onFailure(response);
                    dispatchFailCount();
                } catch (Exception e) {
                    NetworkResult response = new NetworkResult();
                    response.success = false;
                    response.message = e.getMessage();
                    response.errorCode = e.getMessage();
                    callback.onFailure(response);
                    dispatchFailCount();
                }
            }

        });
        mtopBusiness.startRequest();
    }

    /**
     * Shared by the sync and async paths: one event with count 2 and no elapsed time.
     */
    final void dispatchFailCount() {
        ITriverCountDispatcherProxy.LongCountEvent event = new ITriverCountDispatcherProxy.LongCountEvent();
        event.count = 2;
        RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
    }

    /**
     * A registered IMultiMtopProxy supplies the instance. Otherwise the app group "AliApp" gets
     * the "INNER" instance and any other group gets "OPEN". If the proxy lookup throws, a warning
     * is logged and the same group-based choice is made without the proxy.
     */
    private Mtop getMtopInstance(Context context) {
        try {
            if (RVProxy.get(IMultiMtopProxy.class) != null) {
                return RVProxy.get(IMultiMtopProxy.class).getTBMtopInstance();
            } else if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                return Mtop.instance("INNER", context);
            } else {
                return Mtop.instance("OPEN", context);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            if ("AliApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                return Mtop.instance("INNER", context);
            } else {
                return Mtop.instance("OPEN", context);
            }
        }
    }

    /**
     * Maps BaseNetworkRequest onto MtopRequest: params become JSON data, name is the API name, url
     * supplies the version, secure sets the ecode flag and useCache sets the session flag. The
     * chosen instance's ttid is passed to MtopBusiness.build.
     */
    private MtopBusiness buildMtopBusiness(BaseNetworkRequest request) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setData(JSONObject.toJSONString(request.toParams()));
        mtopRequest.setApiName(request.name);
        mtopRequest.setVersion(request.url);
        mtopRequest.setNeedEcode(request.secure);
        mtopRequest.setNeedSession(request.useCache);

        Mtop mtop = getMtopInstance(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, mtopRequest, mtop.getMtopConfig().ttid);

        // Headers are applied only when the map has at least one entry; a null or empty map leaves
        // the defaults.
        if (request.headers != null && request.headers.size() > 0) {
            mtopBusiness.headers(request.headers);
        }

        // Resolves to ORIGINALJSON, so the response is requested as raw JSON.
        mtopBusiness.setJsonType(JsonTypeEnum.valueOf(JsonTypeEnum.ORIGINALJSON.name().toUpperCase()));
        mtopBusiness.setBizId(60);
        // Only an instance whose id is "OPEN" gets the open-biz tag.
        if ("OPEN".equals(mtop.getInstanceId())) {
            mtopBusiness.setOpenBiz("baichuan");
        }

        // When the windmill config switch is on, the request is forced onto plain HTTP.
        if (isOpenMtopDowngrade()) {
            mtopBusiness.protocol(ProtocolEnum.HTTP);
        }

        // A custom domain is set unless the domain-downgrade switch is on or the app group is
        // "AriverApp". In those two cases the instance's default domain applies.
        if (!isMtopDomainDowngrade()) {
            if (!"AriverApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup())) {
                mtopBusiness.setCustomDomain("guide-acs.m.taobao.com", "guide-acs.wapa.taobao.com", "");
            }
        }

        return mtopBusiness;
    }

    /**
     * A null response gives errorCode MTOP_RESPONSE_NULL with a fixed message and is logged to
     * RVMonitor. When byte data is present, success follows isApiSuccess, and a failed API still
     * carries the byte data in data.
     */
    protected NetworkResult buildResponse(MtopResponse mtopResponse) {
        NetworkResult response = new NetworkResult();
        if (mtopResponse == null) {
            response.success = false;
            response.errorCode = "MTOP_RESPONSE_NULL";
            response.message = "网络请求异常";
            RVProxy.get(RVMonitor.class).errorLog("Mtop", "MTOP_RESPONSE_NULL", "Mtop", "", "", null);
            return response;
        }

        // Missing byte data counts as failure even when the API itself succeeded. In the failure
        // branches, errorCode holds the ret code and message holds the ret message.
        if (mtopResponse.getBytedata() == null) {
            RVProxy.get(RVMonitor.class).errorLog("Mtop", "mtop response data is null", "Mtop", "", "", null);
            RVLogger.d("[mtop]", "response data is null");
            response.success = false;
            response.errorCode = mtopResponse.getRetCode();
            response.message = mtopResponse.getRetMsg();
            return response;
        }
        if (mtopResponse.isApiSuccess()) {
            response.success = true;
            response.data = mtopResponse.getBytedata();
        } else {
            response.success = false;
            response.errorCode = mtopResponse.getRetCode();
            response.message = mtopResponse.getRetMsg();
            response.data = mtopResponse.getBytedata();
        }
        return response;
    }


    /**
     * 是否开启Mtop降级
     */
    private boolean isOpenMtopDowngrade() {
        // No IConfigProxy, a missing group or an empty group all mean the switch is off. Only the
        // exact string "true" turns it on, so "TRUE" or "1" do not.
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        if (configProxy == null) {
            return false;
        }
        Map<String, String> windmillConfigs = configProxy.getConfigsByGroup("group_windmill_common");
        if (windmillConfigs == null || windmillConfigs.isEmpty()) {
            return false;
        }
        return "true".equals(windmillConfigs.get("openMtopDowngrade"));
    }

    /**
     * 是否开启Mtop域名降级
     */
    private boolean isMtopDomainDowngrade() {
        // Same rules as the protocol switch, read from group "triver_common_config" under key
        // "mtopDomainDowngrade".
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        if (configProxy == null) {
            return false;
        }
        Map<String, String> configs = configProxy.getConfigsByGroup("triver_common_config");
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        return "true".equals(configs.get("mtopDomainDowngrade"));
    }
}
