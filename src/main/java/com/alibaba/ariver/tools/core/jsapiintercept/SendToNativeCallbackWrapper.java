/*
 * Stands between a JsApi call and its native callback. The constructor captures the start mode,
 * the page URL, the app id, and the start time on both the wall clock and the monotonic clock.
 * onCallback records when the result arrived and runs a new InterceptorRunner over it. It then
 * either hands the possibly replaced result to the original callback and reports the call at once,
 * or wraps the work in a DelayedCallbackTask posted after the configured delay. Reports go out as
 * JSAPI_CALL messages only outside OFFLINE mode, while performance models are built only in
 * OFFLINE mode, for user JsApi calls.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.HandlerManager;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.jsapimonitor.JsApiPerformanceModel;
import com.alibaba.ariver.tools.core.jsapimonitor.RVToolsJsApiMonitor;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONObject;

@Keep
class SendToNativeCallbackWrapper implements SendToNativeCallback {
    private static final String LOG_TAG = "RVTools_CallbackWrapper";

    NativeCallContext mNativeCallContext;
    private SendToNativeCallback mDelegateCallback;
    /**
     * The elapsed time when the result arrived, before interceptors or any delay; with a start of
     * 1000 and an arrival at 1250, costTime is 250 even when the callback is delayed by 3000 ms.
     */
    private long mCallbackTime = 0L;
    private boolean mIsOfflineMode = false;
    private String mPagePath;
    private String mAppId;
    private long mStartCallTimestamp;
    private long mStartCallTime;

    SendToNativeCallbackWrapper(NativeCallContext nativeCallContext, SendToNativeCallback delegateCallback) {
        mNativeCallContext = nativeCallContext;
        mDelegateCallback = delegateCallback;
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        // The start mode is fixed when the wrapper is created, so a later mode change does not
        // affect a call already in progress.
        this.mIsOfflineMode = toolsManager.getStartMode() == RVToolsStartMode.OFFLINE;
        this.mPagePath = toolsManager.getCurrentPageUrl();
        this.mAppId = toolsManager.getCurrentAppId();
        // The wall-clock stamp is what gets reported, while the elapsed-time stamp is used only to
        // compute the duration.
        this.mStartCallTimestamp = System.currentTimeMillis();
        this.mStartCallTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCallback(final JSONObject resultJson, final boolean success) {
        mCallbackTime = SystemClock.elapsedRealtime();

        // A fresh runner is needed for each callback because its flag mask only accumulates.
        InterceptorRunner runner = new InterceptorRunner();
        JSONObject result = runner.runInterceptors(mNativeCallContext, resultJson);

        // A delayed callback hands over both the result and the runner, so the task can use the
        // runner's flags when it runs.
        if (runner.needCallbackDelay()){
            DelayedCallbackTask task = new DelayedCallbackTask(this,result, success, runner);
            proceedJsApiCallbackDelay(task, runner.getCallbackDelayTimeInMills());

        } else {
            proceedJsApiCallback(mNativeCallContext, result, success);
            notifyServerJsApiCallIfNeeded(mNativeCallContext, result, runner);
        }
    }

    private void proceedJsApiCallbackDelay(final Runnable task, long delayTime) {
        HandlerManager handlerManager = HandlerManager.getInstance();
        // The task is posted back to the kind of thread the callback arrived on, either main or
        // worker, after delayTime milliseconds.
        if (ExecutorUtils.isMainThread()) {
            MainThreadWeakNetTask mainThreadTask = new MainThreadWeakNetTask(SendToNativeCallbackWrapper.this, task);
            handlerManager.postToMainDelayed(mainThreadTask, delayTime);
        } else {
            WorkerThreadWeakNetTask workerThreadTask = new WorkerThreadWeakNetTask(SendToNativeCallbackWrapper.this, task);
            handlerManager.postToWorkerDelayed(workerThreadTask, delayTime);
        }
    }

    final void notifyServerJsApiCallIfNeeded(NativeCallContext context, JSONObject result, InterceptorRunner runner) {
        if (mIsOfflineMode) {
            return;
        }
        
        // The security manager can keep a call from being reported to the IDE at all.
        if (!RVToolsJsApiSecurityManager.getInstance().canNotifyIde(context)) {
            return;
        }

        String jsApiName = context.getName();
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        // The page URL is read again when the report is sent, not taken from mPagePath, so a
        // delayed callback reports the page current at that moment.
        String pageUrl = toolsManager.getCurrentPageUrl();

        // Parameters and result are both passed through header removal before being reported.
        JSONObject callParams = RVToolsJsApiSecurityManager.getInstance().removePrivateHeadersIfNeeded(jsApiName, context.getParams());
        JSONObject callResult = RVToolsJsApiSecurityManager.getInstance().removePrivateHeadersIfNeeded(jsApiName, result);

        JSONObject jsApiCallJSON = new JSONObject();
        jsApiCallJSON.put("pageUrl", pageUrl);
        jsApiCallJSON.put("jsApiName", jsApiName);
        jsApiCallJSON.put("callParams", callParams);
        jsApiCallJSON.put("callResult", callResult);
        jsApiCallJSON.put("callMode", context.getCallMode());
        jsApiCallJSON.put("costTime", mCallbackTime - mStartCallTime);
        jsApiCallJSON.put("startCallTimestamp", mStartCallTimestamp);
        // These markers are added only when true and are left out otherwise.
        if (runner.needMockResult()) {
            jsApiCallJSON.put("hitJsApiMock", true);
        }
        if (runner.needCallbackDelay()){
            jsApiCallJSON.put("isDelayExecute", true);
        }
        toolsManager.dispatchOperationMessage(PooledMessage.obtain(MessageType.JSAPI_CALL, jsApiCallJSON));
    }

    final void proceedJsApiCallback(final NativeCallContext context, final JSONObject resultJson, final boolean success) {
        // The performance model is built before the original callback receives the result.
        createPerformanceModelIfNeeded(context, resultJson);
        mDelegateCallback.onCallback(resultJson, success);
    }

    private void createPerformanceModelIfNeeded(final NativeCallContext context, final JSONObject resultJson) {
        // Built only in OFFLINE mode and only for calls the security manager classes as user
        // calls; callbackTime is the wall-clock time at this point, not mCallbackTime.
        if (mIsOfflineMode && RVToolsJsApiSecurityManager.getInstance().isUserJsApiCall(context)) {
            JsApiPerformanceModel model = new JsApiPerformanceModel.Builder()
                    .appId(this.mAppId)
                    .callId(context.getId())
                    .jsApiName(context.getName())
                    .page(this.mPagePath)
                    .startCallTime(this.mStartCallTimestamp)
                    .callMode(context.getCallMode())
                    .callbackTime(System.currentTimeMillis()) // use the new time
                    .callParam(context.getParams())
                    .callResult(resultJson)
                    .build();
            RVToolsJsApiMonitor.getInstance().monitorJsApiPerformance(this.mPagePath, model);
            RVLogger.d(LOG_TAG, model.toString());
        }
    }
}
