/*
 * Holds one JS API call's timing record (app, API name, call id, mode, page, start and callback
 * times, request parameters and result), built through the nested Builder and rendered either as a
 * log string or as a JSON object. Cost is never stored; both renderings derive it as callback time
 * minus start time. The shared comparator orders records by start time.
 */
package com.alibaba.ariver.tools.core.jsapimonitor;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

@Keep
public class JsApiPerformanceModel {
    /**
     * Orders records by ascending start call time; see PerformanceModelComparator.
     */
    public static final Comparator<JsApiPerformanceModel> PERFORMANCE_MODEL_COMPARATOR = new PerformanceModelComparator();

    private String mAppId;
    private String mJsApiName;
    private String mCallId;
    private String mCallMode;
    private long mStartCallTime;
    private long mCallbackTime;
    private JSONObject mCallParam;
    private JSONObject mCallResult;
    private String mPage;

    /**
     * Copies each builder field as is, with no checks; times left unset on the builder stay 0.
     */
    public JsApiPerformanceModel(Builder builder) {
        mAppId = builder.mAppId;
        mCallId = builder.mCallId;
        mJsApiName = builder.mJsApiName;
        mCallParam = builder.mCallParam;
        mStartCallTime = builder.mStartCallTime;
        mCallbackTime = builder.mCallbackTime;
        mCallMode = builder.mCallMode;
        mPage = builder.mPage;
        mCallResult = builder.mCallResult;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String callId) {
        mCallId = callId;
    }

    public String getJsApiName() {
        return mJsApiName;
    }

    public void setJsApiName(String jsApiName) {
        mJsApiName = jsApiName;
    }

    public JSONObject getCallParam() {
        return mCallParam;
    }

    public void setCallParam(JSONObject callParam) {
        mCallParam = callParam;
    }

    public long getStartCallTime() {
        return mStartCallTime;
    }

    public void setStartCallTime(long startCallTime) {
        mStartCallTime = startCallTime;
    }

    public long getCallbackTime() {
        return mCallbackTime;
    }

    public void setCallbackTime(long callbackTime) {
        mCallbackTime = callbackTime;
    }

    public String getCallMode() {
        return mCallMode;
    }

    public void setCallResult(JSONObject callResult){
        mCallResult = callResult;
    }

    public JSONObject getCallResult(){
        return mCallResult;
    }

    public String getPage() {
        return mPage;
    }

    public void setPage(String page) {
        mPage = page;
    }

    public String toString() {

        StringBuilder sb = new StringBuilder();
        // Expects call param to be set, since it is serialized without a null check, while a null
        // call result prints as null. Example: start 1000 and callback 1250 print cost time=250ms.
        sb.append("appId=").append(mAppId).append("->")
                .append("jsapi name=").append(mJsApiName).append("->")
                .append("page=").append(mPage).append("->")
                .append("call mode=").append(mCallMode).append("->")
                .append("start call time=").append(mStartCallTime).append("->")
                .append("cost time=").append(mCallbackTime - mStartCallTime).append("ms").append("->")
                .append("call param=").append(mCallParam.toJSONString()).append("->")
                .append("call result=").append(mCallResult != null ? mCallResult.toJSONString():"null");

        return sb.toString();
    }

    /**
     * Keys differ from the field names, so readers of this JSON use name, cost, startTime, isSync,
     * order, reqParams and respData.
     */
    public JSONObject toJson() {
        JSONObject stringBuilder = new JSONObject();
        stringBuilder.put("name", mJsApiName);
        // Example: start 1500 and callback 1620 give 120. If the callback time was never set it
        // stays 0, so a start of 1500 yields -1500.
        stringBuilder.put("cost", mCallbackTime - mStartCallTime);
        stringBuilder.put("startTime",mStartCallTime);
        // isSync carries the call mode string unchanged, and order carries the call id.
        stringBuilder.put("isSync", mCallMode);
        stringBuilder.put("order", mCallId);
        stringBuilder.put("reqParams", mCallParam);
        // A missing result becomes an empty object, so respData is never null.
        stringBuilder.put("respData",mCallResult == null? new JSONObject():mCallResult);
        return stringBuilder;
    }

    /**
     * Fluent builder: each setter stores its value and returns the same builder, so calls chain
     * and a later call for the same field overwrites the earlier one.
     */
    @Keep
    public static class Builder {
        private String mAppId;
        private String mJsApiName;
        private String mCallId;
        private String mCallMode;
        private long mStartCallTime;
        private long mCallbackTime;
        private JSONObject mCallParam;
        private JSONObject mCallResult;
        private String mPage;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder callId(String callId) {
            mCallId = callId;
            return this;
        }

        public Builder jsApiName(String jsApiName) {
            mJsApiName = jsApiName;
            return this;
        }

        public Builder callParam(JSONObject callParam) {
            mCallParam = callParam;
            return this;
        }

        public Builder startCallTime(long callTime) {
            mStartCallTime = callTime;
            return this;
        }

        public Builder callbackTime(long callTime) {
            mCallbackTime = callTime;
            return this;
        }

        public Builder callMode(String callMode) {
            mCallMode = callMode;
            return this;
        }

        public Builder page(String page) {
            mPage = page;
            return this;
        }

        public Builder callResult(JSONObject callResult){
            mCallResult = callResult;
            return this;
        }

        /**
         * Each build creates a new model from the builder's current values, so the builder can be
         * reused.
         */
        public JsApiPerformanceModel build() {
            return new JsApiPerformanceModel(this);
        }

    }

}
