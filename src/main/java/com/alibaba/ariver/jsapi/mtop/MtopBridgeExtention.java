/*
 * Maps the page's sendMtop parameters onto SendMtopParams, adds the app's data and headers, and
 * hands the request to the host's IMtopProxy without waiting for the answer. The request is sent
 * from the network executor. SendMtopCallback receives this extension, the api name, the send time
 * and the bridge callback. The static callback method turns a SendMtopResponse into the JSON
 * object the page gets. The extension keeps no state between calls, so concurrent sendMtop calls
 * do not affect each other.
 */
package com.alibaba.ariver.jsapi.mtop;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopParams;
import com.alibaba.ariver.kernel.common.mtop.SendMtopResponse;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridge extension behind the page's sendMtop: the call goes to the host's IMtopProxy with the app's
 * gateway headers, and the gateway's answer comes back to the page.
 */
public class MtopBridgeExtention implements BridgeExtension {

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    /**
     * The app key goes as openAppKey only when the app or plugin passes MtopHeaders.hasPermission,
     * as for getTBCode. The page's own headers go along, but the app's gateway headers win over
     * them.
     */
    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void sendMtop(@BindingParam("api") String api,
                         @BindingParam("v") String v,
                         @BindingParam("data") JSONObject data,
                         @BindingParam("headers") JSONObject headers,
                         @BindingParam("needLogin") boolean needLogin,
                         @BindingParam("ecode") boolean ecode,
                         @BindingParam("method") String method,
                         @BindingParam("dataType") String dataType,
                         @BindingParam("sessionOption") String sessionOption,
                         @BindingParam("ttid") String ttid,
                         @BindingParam("timeout") long timeout,
                         @BindingParam("wuaFlag") int wuaFlag,
                         @BindingNode(App.class) App app,
                         @BindingApiContext ApiContext apiContext,
                         @BindingCallback BridgeCallback callback) {
        // The same AppModel feeds both the openAppKey check and the gateway headers built below.
        AppModel appModel = app.getData(AppModel.class);
        SendMtopParams params = new SendMtopParams();
        params.api = api;
        params.v = v;
        params.needLogin = needLogin;
        params.ecode = ecode;
        params.method = method;
        params.dataType = dataType;
        params.sessionOption = sessionOption;
        params.ttid = ttid;
        // The page's timeout is copied unchanged into the field named timer; no unit conversion
        // happens here.
        params.timer = timeout;
        params.wuaFlag = wuaFlag;
        params.openAppKey = MtopHeaders.hasPermission(appModel, apiContext.getPluginId()) ? appModel.getAppInfoModel().getAppKey() : null;
        // Each top-level entry of data becomes one string-valued request parameter, added one at a
        // time.
        for (Map.Entry<String, String> entry : JSONUtils.jsonToMap(data, new HashMap<String, String>()).entrySet()) {
            params.addData(entry.getKey(), entry.getValue());
        }
        Map<String, String> allHeaders = JSONUtils.jsonToMap(headers, new HashMap<String, String>());
        allHeaders.putAll(MtopHeaders.buildHeaders(appModel, apiContext));
        params.setHeaders(allHeaders);
        // The plugin id travels as an extra param rather than a header, so the header merge above
        // cannot overwrite it.
        params.addExtParams("pluginId", apiContext.getPluginId());
        // The start time is read just before the request goes out. It is handed, with the api name
        // and bridge callback, to the object that receives the answer.
        RVProxy.get(IMtopProxy.class).requestAsync(params, new SendMtopCallback(this, api, System.currentTimeMillis(), callback));
    }

    /**
     * The page gets the gateway's body (api, v, ret, data). A failed call, or one without a body,
     * also carries the gateway's error code and message as error and errorMessage.
     */
    static void callback(BridgeCallback callback, SendMtopResponse response) {
        JSONObject result = null;
        // Missing or empty bytes leave result null. Otherwise the bytes are decoded as UTF-8 and
        // parsed as a JSON object.
        if (response.data != null && response.data.length > 0) {
            result = JSONUtils.parseObject(new String(response.data, Charset.forName("UTF-8")));
        }
        // Only a success with a parsed body reaches the page untouched.
        if (response.success && result != null) {
            callback.sendJSONResponse(result);
            return;
        }
        // This branch also catches a response marked success whose body was empty or did not
        // parse. Such a response gets a fresh object and is reported with error fields like a
        // failure.
        if (result == null) {
            result = new JSONObject();
        }
        // Both keys overwrite same-named keys from the gateway body. For example, a failure with
        // body {"ret":["FAIL"]} and errorCode "E1" reaches the page as
        // {"ret":["FAIL"],"error":"E1","errorMessage":...}.
        result.put("error", response.errorCode);
        result.put("errorMessage", response.errorMsg);
        callback.sendJSONResponse(result);
    }
}
