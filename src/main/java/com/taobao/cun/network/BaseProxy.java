/*
 * Runs mtop requests synchronously on a shared thread pool through MtopRequestTask, which builds a
 * request from its input data object, sends it, parses the JSON body into the response class and
 * sorts the outcome into a ResponseType. Tasks can be chained: chainNext gives the next task this
 * task's RequestState and turns off its reporting, and run() executes the chained task first,
 * continuing only when it succeeded and otherwise taking over its result. reportResult records a
 * trace success or failure and sends the handler Message with the task as obj. Cancelling through
 * execute4 sets the shared flag, and run stops at its next check of that flag.
 */
package com.taobao.cun.network;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.network.Executable;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.ReflectUtil;

import unnamed.AppEnvironment;
import unnamed.BundlePlatform;

/**
 * @deprecated 这个类已经不使用了
 */
@Deprecated
public class BaseProxy {

    /**
     * Tasks run on the shared pool; execute4() (cancel) relies on removing them from this same pool.
     */
    public final void execute(MtopRequestTask task) {
        ExecutorManager.getInstance().getThreadPool().execute(task);
    }

    public static class LoginConstants {
        public static final String LOGIN_TOKEN_KEY = "login_token";
        public static final String LOGIN_PUBLIC_KEY_KEY = "login_public_key";
    }

    /**
     * CANCEL is also the placeholder result that run() sets before the request is sent.
     */
    public static enum ResponseType {
        SUCCESS,
        FAILED,
        SESSION_INVALID,
        BIZ_ERROR,
        CANCEL,;

        /**
         * Null-safe, since equals is called on SUCCESS; a null type counts as not successful.
         */
        public static boolean isSuccessed(ResponseType type) {
            return SUCCESS.equals(type);
        }
    }

    public static class MtopRequestTask<Response extends BaseOutDo> implements Executable, Runnable {
        private Response response;
        /**
         * Stays FAILED until setResult is first called.
         */
        private ResponseType responseType = ResponseType.FAILED;
        private String retCode;
        private String retMsg;
        private IMTOPDataObject inputData;
        /**
         * A Message rather than a Handler; reportResult sets its obj to this task and sends it,
         * and null means no one is notified.
         */
        public Message handler;
        private Class<Response> responseClass;
        private Map<String, String> params;
        /**
         * Executed before this task's own request in run().
         */
        private MtopRequestTask next;
        /**
         * Cleared by chainNext on the chained task, so within a chain only the head traces and
         * notifies.
         */
        private boolean notifyEnabled = true;

        /**
         * Replaced by the head's instance in chainNext, so a whole chain shares one cancel flag
         * and one extras Bundle.
         */
        private RequestState state = new RequestState();

        public static class RequestState {
            /**
             * Volatile because execute4() (cancel) may be called from another thread while run() polls the
             * flag.
             */
            private volatile boolean cancelled = false;
            /**
             * Because the state is shared along a chain, tasks can pass data to one another
             * through getExtras.
             */
            private Bundle extras = new Bundle();

            private RequestState() {}

            public static boolean isCancelled(RequestState state) {
                return state.cancelled;
            }

            public static boolean setCancelled(RequestState state, boolean cancelled) {
                return state.cancelled = cancelled;
            }

            public static Bundle getExtras(RequestState state) {
                return state.extras;
            }
        }

        public boolean isCancelled() {
            return RequestState.isCancelled(state);
        }

        public MtopRequestTask(@Nullable Message handler) {
            this.handler = handler;
        }

        public void setInputData(IMTOPDataObject inputData) {
            this.inputData = inputData;
        }

        public Response getResponse() {
            return response;
        }

        public ResponseType getResponseType() {
            return responseType;
        }

        public String getRetCode() {
            return retCode;
        }

        public boolean isSuccess() {
            return ResponseType.isSuccessed(responseType);
        }

        /**
         * Resolved lazily from the generic superclass, so it needs a subclass that fixes Response
         * directly (class MyTask extends MtopRequestTask<MyOut> gives MyOut) unless
         * setResponseClass was called first.
         */
        public Class<Response> getResponseClass() {
            if (responseClass == null) {
                Type t = getClass().getGenericSuperclass();
                ParameterizedType p = (ParameterizedType) t;
                responseClass = (Class<Response>) p.getActualTypeArguments()[0];
            }
            return responseClass;
        }

        public void setResult(Response response, String retCode, String retMsg, ResponseType responseType) {
            this.response = response;
            this.retCode = retCode;
            this.responseType = responseType;
            this.retMsg = retMsg;
        }

        /** Cancels the task (Executable's one operation). */
        @Override
        public void execute4() {
            // The flag is set first so that a task already running stops at its next isCancelled
            // check even if removing it from the pool has no effect.
            RequestState.setCancelled(state, true);
            ExecutorManager.getInstance().getThreadPool().remove(this);
        }

        public void setResponseClass(Class responseClass) {
            this.responseClass = responseClass;
        }

        public final Bundle getExtras() {
            return RequestState.getExtras(state);
        }

        public MethodEnum getMethod() {
            return MethodEnum.POST;
        }

        private void reportResult() {
            // A cancelled task neither records a trace nor notifies its handler.
            if (isCancelled()) {
                return;
            }

            TraceApi traceApi = BundlePlatform.getService(TraceApi.class);
            // Gives "api$version" from the parsed response, or null when no body was parsed, for
            // example after a network error with an empty body.
            String apiName = response != null ? response.getApi() + "$" + response.getV() : null;
            if(isSuccess()) {
                traceApi.recordSuccess("CUN_BUNDLE_NETWORK", "Api", apiName);
            }else {
                traceApi.recordFailure("CUN_BUNDLE_NETWORK", "Api", apiName, retCode, retMsg);
            }

            if (handler != null) {
                handler.obj = this;
                handler.sendToTarget();
            }
        }

        /**
         * Takes over the code, response and type of a failed chained task so that the head reports
         * that failure; retMsg is not copied.
         */
        private void copyResultFrom(MtopRequestTask<Response> task) {
            this.retCode = task.retCode;
            this.response = task.response;
            this.responseType = task.responseType;
        }

        public MtopRequestTask chainNext(MtopRequestTask next) {
            // Assigning state here means that building a.chainNext(b).chainNext(c) leaves all
            // three tasks sharing a's state.
            next.state = this.state;
            next.notifyEnabled = false;
            this.next = next;
            return next;
        }

        @Override
        public void run() {
            // For a.chainNext(b), a.run() runs b completely first; b's own next, if any, runs
            // before b.
            if (next != null) {
                if (isCancelled()) {
                    return;
                }

                next.run();

                if (isCancelled()) {
                    return;
                }

                // When the chained task fails, this task never sends its own request.
                if (!next.isSuccess()) {
                    copyResultFrom(next);
                    if (notifyEnabled) {
                        reportResult();
                    }
                    return;
                }
            }

            // do task self
            setResult(null, null, null, ResponseType.CANCEL);

            if (isCancelled()) {
                return;
            }

            onBeforeRequest();
            sendRequest();
            // Cancelling during the blocking request skips onAfterRequest and reporting, although
            // setResult has already stored the outcome.
            if (isCancelled()) {
                return;
            }
            onAfterRequest();

            if (notifyEnabled) {
                reportResult();
            }
        }

        /**
         * Each ret entry has the form CODE::message; returns the message of the first entry whose
         * code equals retCode, or of the first well-formed entry when retCode is empty. For
         * example, with retCode E2 the entries "E1::bad" and "E2::worse" give "worse".
         */
        public String getErrorMessage() {
            if (response == null) {
                return null;
            }

            String[] retMsgArray = response.getRet();
            if (retMsgArray == null || retMsgArray.length == 0) {
                return null;
            }
            // Find the first one which is not empty
            for (String retMsgString : retMsgArray) {
                if (!TextUtils.isEmpty(retMsgString)) {
                    /**
                     * 失败返回错误码错误信息如下: RET[FAIL_BIZ_API_NOT_EXISTS::api不存在]
                     */
                    String[] msgArray = TextUtils.split(retMsgString, "::");
                    // Entries without a "::" separator are skipped.
                    if (msgArray == null || msgArray.length <= 1) {
                        continue;
                    }
                    if (TextUtils.isEmpty(retCode) || retCode.equals(msgArray[0])) {
                        return msgArray[1];
                    }
                }
            }
            return null;
        }

        private void sendRequest() {
            if (isCancelled()) {
                return;
            }
            // Without input data nothing is sent, and the result remains the CANCEL placeholder
            // set in run().
            if (inputData == null) {
                return;
            }

            String userAgent = AppEnvironment.getTtid();
            MtopBuilder builder;
            // Extra params are merged into the converted data params and the data string is
            // rebuilt from them, so a param overrides an input field with the same key.
            if (params != null) {
                MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(inputData);
                mtopRequest.dataParams.putAll(params);
                mtopRequest.setData(ReflectUtil.converMapToDataStr(mtopRequest.dataParams));
                builder = RemoteBusiness.build(mtopRequest, userAgent);
            } else {
                builder = RemoteBusiness.build(inputData, userAgent);
            }
            // Connection timeout 20 s, socket timeout 10 s.
            builder.reqMethod(getMethod()).setConnectionTimeoutMilliSecond(20 * 1000)
                .setSocketTimeoutMilliSecond(10 * 1000);
            if (AppEnvironment.isHttpsEnabled()) {
                builder.protocol(ProtocolEnum.HTTPSECURE);
            }
            // Blocks the pool thread until the mtop response arrives.
            MtopResponse res = builder.syncRequest();

            Response response = null;
            byte[] byteData = res.getBytedata();
            // An empty body leaves the response null while retCode and type are still set from
            // res.
            if (byteData != null && byteData.length > 0) {
                response = (Response) MtopConvert.jsonToOutputDO(res.getBytedata(), getResponseClass());
            }

            ResponseType type;
            // Checked in order, so a session-invalid response is never counted as FAILED; system,
            // network, expiry, 41X, lock and SDK errors become FAILED, and everything else that is
            // not success becomes BIZ_ERROR.
            if (res.isApiSuccess()) {
                type = ResponseType.SUCCESS;
            } else if (res.isSessionInvalid()) {
                type = ResponseType.SESSION_INVALID;
            } else if (res.isSystemError() || res.isNetworkError() || res.isExpiredRequest() || res.is41XResult()
                || res.isApiLockedResult() || res.isMtopSdkError()) {
                type = ResponseType.FAILED;
            } else {
                type = ResponseType.BIZ_ERROR;
            }

            setResult(response, res.getRetCode(), res.getRetMsg(), type);
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        /**
         * Subclass hooks run on the pool thread around sendRequest; onAfterRequest is skipped if
         * the task is cancelled during the request.
         */
        public void onBeforeRequest() {};
        public void onAfterRequest() {};
    }
}
