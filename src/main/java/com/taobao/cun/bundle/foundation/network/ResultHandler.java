/*
 * Handles the message that MtopApiCall posts on the main looper and turns the call's finished
 * state into a trace record and a callback. isSuccess picks the branch. On success, the parsed
 * data goes to a SuccessCallback. On failure, the handler builds a response message, logs a
 * failure record and reports to a FailureCallback. Callbacks of any other type are skipped.
 */
package com.taobao.cun.bundle.foundation.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.CunLogger;

import unnamed.BundlePlatform;
import unnamed.FailureCallback;
import unnamed.SuccessCallback;

public class ResultHandler extends Handler {

    public final MtopApiCall executor;

    public ResultHandler(MtopApiCall executor, Looper looper) {
        super(looper);
        this.executor = executor;
    }

    @Override
    public void handleMessage(final Message msg) {

        TraceApi traceApi = BundlePlatform.getService(TraceApi.class);
        // The trace key is apiName$version, so an API a.b at version 1.0 gives a.b$1.0; it stays
        // null when no request was built.
        String key =  null;
        if(executor.getMtopRequest() != null) {
            key =  executor.getMtopRequest().getApiName() + "$" + executor.getMtopRequest().getVersion();
        }

        if (executor.isSuccess()) {
            traceApi.recordSuccess("CUN_BUNDLE_NETWORK", "Api", key);
            if (executor.getCallback() instanceof SuccessCallback) {
                // A success callback that throws is logged and swallowed, so the exception does
                // not leave the main thread's message handling.
                try {
                    ((SuccessCallback)executor.getCallback()).onSuccess(executor.getRequestId(), executor.getData2(), executor.getCallbackArgs());
                } catch (Exception e) {
                    CunLogger.error("network" , "success callback ", e);
                }
            }
        } else {
            // Built from the response's ret code and ret message, replacing any earlier message,
            // and then reused for the trace, the log record and the callback.
            executor.setResponseMessage(
                new MtopResponseMessage(executor.getResponse().getRetCode(),
                    executor.getResponse().getRetMsg()));

            traceApi.recordFailure("CUN_BUNDLE_NETWORK", "Api", key , executor.getResponseMessage().getRetCode(), executor.getResponseMessage().getRetMsg());

            // The record holds the current time in milliseconds as a string and is logged as JSON
            // under the API name.
            FailureRecord failureRecord = new FailureRecord(executor.getMtopRequest().getApiName(),
                executor.getMtopRequest().getVersion(), System.currentTimeMillis() + "",
                executor.getResponseMessage().getRetCode(),
                executor.getResponseMessage().getRetMsg(),
                executor.getResponseMessage().genMessage(true));
            CunLogger.warn("CunMtopFailure", executor.getMtopRequest().getApiName(), com.alibaba.fastjson.JSON.toJSONString(failureRecord));

            if (executor.getCallback() instanceof FailureCallback) {
                ((FailureCallback)executor.getCallback()).onFailure(executor.getRequestId(), executor.getResponseMessage());
            }
        }
    }
}
