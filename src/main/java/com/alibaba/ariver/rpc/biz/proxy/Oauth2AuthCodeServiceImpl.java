/*
 * Performs two OAuth RPC calls, executing an auth and fetching an auth-skip result. Each call
 * converts its request model to protobuf, sends it through a PB RPC proxy, and converts the reply
 * back to a model. Every call builds a fresh RPC config carrying the tiny app id and a useh5=true
 * header, then obtains a proxy built with that config. The auth-skip call reads a remote config
 * flag each time to decide between a new and an old RPC method.
 */
package com.alibaba.ariver.rpc.biz.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcConfig;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.proxy.Oauth2AuthCodeService;
import com.alibaba.ariver.permission.openauth.model.request.AuthExecuteRequestModel;
import com.alibaba.ariver.permission.openauth.model.request.AuthSkipRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthExecuteResultModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthSkipResultModel;
import com.alibaba.ariver.rpc.biz.AuthModelConverter;
import com.alibaba.ariver.rpc.biz.OauthPbService;
import com.alibaba.ariver.rpc.biz.oauth.AuthRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthResultPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipRequestProto;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipResponseProto;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Oauth2AuthCodeServiceImpl implements Oauth2AuthCodeService {

    private static final String LOG_TAG = "Ariver:Oauth2AuthCodeServiceImpl";

    /**
     * Holds the proxy from the most recent getRpcService call. Each call replaces it.
     */
    private OauthPbService rpcService;

    /**
     * A new header map and config are built per call, so nothing carries over between apps. appId
     * may be an empty string.
     */
    private RVRpcConfig buildRpcConfig(String appId) {
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("useh5", "true");
        return new RVRpcConfig.Builder()
                .tinyAppId(appId)
                .requestHeader(requestHeaders)
                .build();
    }

    @Override
    public AuthExecuteResultModel executeAuth(AuthExecuteRequestModel jsApiOauthRequestModel) {
        AuthRequestPB requestPB = AuthModelConverter.toRequestPB(jsApiOauthRequestModel);
        // The tiny app id comes from the request model itself, not from a page.
        AuthResultPB resultPB = getRpcService(buildRpcConfig(jsApiOauthRequestModel.getAppId())).executeAuth(requestPB);
        AuthExecuteResultModel resultModel = AuthModelConverter.toResultModel(resultPB);
        RVLogger.d(LOG_TAG, "executeAuth");
        return resultModel;
    }

    @Override
    public AuthSkipResultModel getAuthSkipResult(String sessionId, Page page, AuthSkipRequestModel authSkipRequestModel) {
        AuthSkipRequestProto skipRequestProto = AuthModelConverter.toRequestPB(authSkipRequestModel);
        AuthSkipResponseProto skipResponseProto;
        // Walks up from the page to the nearest App node. page must not be null. When no App is
        // found, an empty app id goes into the config.
        final App app = page.bubbleFindNode(App.class);
        final String appId = app == null ? "" : app.getAppId();
        RVRpcConfig rpcConfig = buildRpcConfig(appId);
        // The flag is re-read on every call, so a config change takes effect on the next request.
        if (isNewAuthCodeConfigEnabled()) {
            skipResponseProto = getRpcService(rpcConfig).getAuthSkipResultNew(skipRequestProto);
        } else {
            skipResponseProto = getRpcService(rpcConfig).getAuthSkipResult(skipRequestProto);
        }
        AuthSkipResultModel resultModel = AuthModelConverter.toResultModel(skipResponseProto);
        RVLogger.d(LOG_TAG, "getAuthSkipResult");
        return resultModel;
    }

    /**
     * Reads config h5_newGetAuthCodeConfig as JSON. If parsing yields null or an empty object, the
     * result is false; otherwise it is the "enable" value, defaulting to false. Example:
     * {"enable":true} gives true, while {} or {"other":1} gives false.
     */
    private boolean isNewAuthCodeConfigEnabled() {
        final String configContent = RVProxy.get(RVConfigService.class).getConfig("h5_newGetAuthCodeConfig", "");
        JSONObject json = JSONUtils.parseObject(configContent);
        if (json == null || json.isEmpty()) {
            return false;
        }
        return JSONUtils.getBoolean(json, "enable", false);
    }

    /**
     * Created for each call with that call's config.
     */
    private OauthPbService getRpcService(RVRpcConfig rvRpcConfig) {
        OauthPbService service = RVProxy.get(RVRpcProxy.class).getPBRpcProxy(OauthPbService.class, rvRpcConfig);
        rpcService = service;

        return service;
    }

}
