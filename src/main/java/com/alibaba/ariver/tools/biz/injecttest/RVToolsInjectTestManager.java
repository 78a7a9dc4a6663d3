/*
 * Decides whether an HTTP JS API call should get a mocked error and builds that error, driven by a
 * config the tools server pushes over the WebSocket. init registers handlers that replace
 * httpInjectTestConfig and restart the app. needDoHttpInjectTest then gates each call,
 * injectHttpError maps the current case number to a HttpErrorMocker result, and
 * notifyServerInjectTestFinished reports the case back as an HTTP_INJECT_TEST_FINISH message. The
 * config is replaced by HttpInjectTestConfigHandler while it holds this manager's monitor, the
 * same lock used when it is checked or reset.
 */
package com.alibaba.ariver.tools.biz.injecttest;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONObject;

/**
 * Manager of Http error inject test.
 */
@Keep
public class RVToolsInjectTestManager {

    private static final String LOG_TAG = "RVTools_InjectTestManager";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static RVToolsInjectTestManager sInstance;

    /**
     * Snapshot of one server config message; its three fields are replaced together when a new
     * message arrives.
     */
    static class HttpInjectTestConfig {
        boolean enabled;
        int caseCount;
        int currentCaseNumber;

        HttpInjectTestConfig(JSONObject jsonObject) {
            // A message without "enableHttpInjectTest" gives false.
            this.enabled = jsonObject.getBooleanValue("enableHttpInjectTest");
            // Missing keys give 0, so a config without a case count makes needDoHttpInjectTest
            // return false.
            this.caseCount = jsonObject.getIntValue("injectCaseCount");
            this.currentCaseNumber = jsonObject.getIntValue("currentExecuteCaseNumber");
        }

        /**
         * Switches injection off without dropping the object, so needDoHttpInjectTest returns
         * false until the next config message.
         */
        void reset() {
            this.enabled = false;
            this.caseCount = 0;
            this.currentCaseNumber = 0;
        }
    }

    //records the http inject test config
    HttpInjectTestConfig httpInjectTestConfig;

    private RVToolsInjectTestManager() {

    }

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * from each building one.
     */
    public static RVToolsInjectTestManager getInstance() {
        if (sInstance == null) {
            synchronized (RVToolsInjectTestManager.class) {
                if (sInstance == null) {
                    sInstance = new RVToolsInjectTestManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * start listening inject test configs in NETWORK start mode.
     */
    public void init() {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        // In other start modes no handler is registered, the config stays null and
        // needDoHttpInjectTest always returns false.
        if (toolsManager.getStartMode() == RVToolsStartMode.NETWORK) {
            WebSocketWrapper webSocketWrapper = toolsManager.getWebSocketWrapper();
            webSocketWrapper.registerResponseHandler(MessageType.HTTP_INJECT_TEST_CONFIG, new HttpInjectTestConfigHandler(this));
            webSocketWrapper.registerResponseHandler(MessageType.RESTART_APP, new RestartAppHandler(this, toolsManager));
        }
    }

    public void unInit() {
        if (httpInjectTestConfig != null) {
            synchronized (this) {
                httpInjectTestConfig.reset();
            }
        }
    }

    /**
     * judge current http request needs to do inject test.
     *
     * @param context context parsed from jsapi call.
     * @return boolean value of current http request needs to do inject test.
     */
    public boolean needDoHttpInjectTest(NativeCallContext context) {
        String jsApiName = context.getName();
        // Only httpRequest and request, compared case-insensitively, can be injected; every other
        // API returns false before the lock is taken.
        boolean isHttpApi = ("httpRequest".equalsIgnoreCase(jsApiName) || "request".equalsIgnoreCase(jsApiName));
        if (!isHttpApi) {
            return false;
        }
        synchronized (this) {
            if (httpInjectTestConfig == null || !httpInjectTestConfig.enabled) {
                return false;
            }
            // True while currentCaseNumber does not exceed caseCount: with caseCount 7, case 7
            // passes and case 8 fails. A case number of 0 also passes here, yet injectHttpError
            // returns null for it.
            return httpInjectTestConfig.caseCount > 0 && (httpInjectTestConfig.caseCount - httpInjectTestConfig.currentCaseNumber >= 0);
        }
    }

    /**
     * inject test result.
     *
     * @param context context parsed from jsapi call.
     * @return result of inject test, null for an unknown case number
     */
    public HttpInjectResult injectHttpError(NativeCallContext context) {
        JSONObject params = context.getParams();
        String url = params.getString("url");
        JSONObject result = null;
        // Relies on a config having been received, which needDoHttpInjectTest checks before it
        // returns true.
        int currentCaseNumber = httpInjectTestConfig.currentCaseNumber;
        // Cases 1 to 7 each pick one mocker; for example case 3 gives url, error 404 and a message
        // but no status key, while cases 1 and 2 also set status.
        switch (currentCaseNumber) {
            case 1:
                result = HttpErrorMocker.mock502Error(url);
                break;
            case 2:
                result = HttpErrorMocker.mock403Error(url);
                break;
            case 3:
                result = HttpErrorMocker.mock404Error(url);
                break;
            case 4:
                result = HttpErrorMocker.mock500Error(url);
                break;
            case 5:
                result = HttpErrorMocker.mockServerError(url);
                break;
            case 6:
                result = HttpErrorMocker.mockNoPermission(url);
                break;
            case 7:
                result = HttpErrorMocker.mockUnauthorized(url);
                break;
            // Any other case number leaves result null, and null is what the method then returns.
            default:
                break;
        }
        if (result != null) {
            RVLogger.d(LOG_TAG, "case number: " + currentCaseNumber + ", with inject result: " + result.toJSONString());
            return new HttpInjectResult(url, currentCaseNumber, result);
        }
        RVLogger.d(LOG_TAG, "case number: " + currentCaseNumber + ", with inject result=null");
        return null;
    }

    /**
     * send a message to server side to indicate that inject test has finished.
     *
     * @param result result of inject test.
     */
    public void notifyServerInjectTestFinished(HttpInjectResult result) {
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        JSONObject data = new JSONObject();
        String caseName;
        String sceneDescription;
        // Labels the case for the server with the same 1 to 7 numbering as injectHttpError; any
        // other number gets an unknown-case label and description.
        switch (result.getCaseNumber()) {
            case 1:
                caseName = "http 502注入";
                sceneDescription = "模拟所有http接口返回502";
                break;
            case 2:
                caseName = "http 403注入";
                sceneDescription = "模拟所有http接口返回403";
                break;
            case 3:
                caseName = "http 404注入";
                sceneDescription = "模拟所有http接口返回404";
                break;
            case 4:
                caseName = "http 500注入";
                sceneDescription = "模拟所有http接口返回500";
                break;
            case 5:
                caseName = "服务器错误";
                sceneDescription = "模拟所有http接口返回服务器错误";
                break;
            case 6:
                caseName = "接口未配置权限";
                sceneDescription = "模拟所有http接口返回无权限调用";
                break;
            case 7:
                caseName = "接口未经过用户授权";
                sceneDescription = "模拟所有http接口未经用户授权";
                break;
            default:
                caseName = "未知case";
                sceneDescription = "未知场景";
                break;
        }
        data.put("caseName", caseName);
        data.put("sceneDescription", sceneDescription);
        // pageUrl is the page active when the report is sent, while injectedUrl is the request URL
        // stored in the result.
        data.put("pageUrl", manager.getCurrentPageUrl());
        data.put("injectedUrl", result.getUrl());
        data.put("currentExecuteCase", result.getCaseNumber());
        manager.dispatchOperationMessage(PooledMessage.obtain(MessageType.HTTP_INJECT_TEST_FINISH, data));
    }

}
