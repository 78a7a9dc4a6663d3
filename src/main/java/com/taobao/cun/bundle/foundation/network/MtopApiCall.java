/*
 * Runs one mtop API request on the shared network thread pool and delivers the outcome to a
 * RequestCallback on the main thread. execute queues run on the pool. run may first run a chained
 * call, then sends the request synchronously in execute2, turns the body into data, and posts a
 * ResultHandler that uses isSuccess to pick the success or failure callback. Calls linked with
 * then share one State, so one cancel stops the whole chain and every call sees the same extras
 * Bundle. The cancelled flag is only checked between steps, so a cancel during a request
 * suppresses the later steps and the result post.
 */
package com.taobao.cun.bundle.foundation.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.cun.bundle.foundation.debug.DebugService;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.ReflectUtil;

import unnamed.ApiCallback;
import unnamed.ApiReplacement;
import unnamed.BundlePlatform;
import unnamed.RequestCallback;
import unnamed.RuntimeConfig;

public class MtopApiCall<Response extends BaseOutDo> extends NetworkTask {

    private static final String TAG = "MtopApiExecutor";

    private BaseRequest request;
    private Map<String, String> dataParams;
    private Map<String, String> headers;

    private Object data;

    private Class<Response> responseClass;
    private RequestCallback callback;
    private MtopResponse mtopResponse;
    private MtopRequest mtopRequest;
    private MtopApiCall next;
    private Object[] callbackArgs;

    private ResponseMessage responseMessage;

    private State state = new State();
    private boolean notifyEnabled = true;
    private boolean useWua;

    @Override
    public void setRetryTimes(int retryTimes) {

        // The value passed here is stored as requestId, which ResultHandler and ResultNotifier
        // pass to the callbacks as the request identifier.
        this.requestId = retryTimes;
    }

    private int requestId;

    @Override
    public RequestCallback getCallback() {
        return callback;
    }

    @Override
    public void setListener(RequestCallback listener) {
        this.callback = listener;
    }

    @Override
    public void setParams(Map<String, String> header) {
        // Stored as headers, which execute2 attaches to the request only when the map is
        // non-empty.
        this.headers = header;
    }

    @Override
    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    @Override
    public MtopResponse getResponse() {
        return mtopResponse;
    }

    /**
     * Runs the call on the network pool.
     */
    @Override
    public void execute() {
        ExecutorManager.getInstance().getThreadPool().execute(this);
    }

    /**
     * Sets the shared cancelled flag and removes this task from the pool queue if it has not
     * started yet.
     */
    @Override
    public void cancel() {
        state.cancelled = true;
        ExecutorManager.getInstance().getThreadPool().remove(this);
    }

    public MtopApiCall(RequestCallback callback, Class<Response> responseClass, Object... callbackArgs) {
        this.callback = callback;
        this.responseClass = responseClass;
        this.callbackArgs = callbackArgs;
    }

    public void setUseWua(boolean useWua) {
        this.useWua = useWua;
    }

    @Override
    public void setHeaders(Map<String, String> datas) {
        // These entries are merged into the request's data parameters in execute2; null keeps the
        // request exactly as built from BaseRequest.
        this.dataParams = datas;
    }

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public boolean isCancelled() {
        return state.cancelled;
    }

    private void postResult() {
        // A cancelled call never reaches its callback; otherwise a ResultHandler on the main
        // looper handles the result, so callbacks run on the main thread.
        if (isCancelled()) {
            return;
        }
        if (callback != null) {
            ResultHandler handler = new ResultHandler(this, Looper.getMainLooper());
            handler.sendEmptyMessage(0);
        }
    }

    private void copyResultFrom(MtopApiCall<Response> next) {
        // Only data and responseMessage are taken over; mtopResponse and mtopRequest keep this
        // call's own values.
        this.data = next.data;
        this.responseMessage = next.responseMessage;
    }

    public final Bundle getExtras() {
        return state.extras;
    }

    public void notifyListener() {
        // Posts onResult to the main thread before the request is sent; callbacks that are not an
        // ApiCallback get nothing here.
        if (callback instanceof ApiCallback) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ResultNotifier(this));
        }
    }

    public MethodEnum getMethod() {
        return MethodEnum.POST;
    }

    /**
     * Sets next to run before this call inside run and gives it this call's State, so cancellation
     * and extras are shared. Next's own notification is turned off, so only the outer call posts a
     * result. Because next is returned, a.then(b).then(c) makes running a run c, then b, then a.
     */
    public MtopApiCall then(MtopApiCall next) {
        this.next = next;
        next.state = state;
        next.notifyEnabled = false;
        return next;
    }

    //TODO 重构以下代码，使它变得更可读
    @Override
    public void run() {
        // The chained call runs synchronously on this same thread; if it fails, its data and
        // message become this call's result and this call's own request is never sent.
        if (next != null) {
            if (isCancelled()) {
                return;
            }
            next.run();
            if (isCancelled()) {
                return;
            }
            if (!next.isSuccess()) {
                copyResultFrom(next);
                if (notifyEnabled) {
                    this.postResult();
                }
                return;
            }
        }

        // Each check lets a cancel made during the previous step stop the remaining steps,
        // including the result post.
        if (isCancelled()) {
            return;
        }
        notifyListener();
        execute2();
        if (isCancelled()) {
            return;
        }
        prepare();
        if (notifyEnabled) {
            this.postResult();
        }

    }

    /**
     * Empty hook that run calls after execute2 has stored the response and before postResult, so
     * an override can act on the stored result.
     */
    public void prepare() {

    }

    private void execute2() {
        if (isCancelled() || request == null) {
            return;
        }

        String safeUserAgent = RuntimeConfig.getUserAgent();

        // DebugService may swap the API name and version; the change is written back into the
        // request object itself, so it stays there for later runs.
        ApiReplacement replacement = new ApiReplacement(request.API_NAME, request.VERSION);
        BundlePlatform.getService(DebugService.class).replaceMtopApi(replacement);
        request.API_NAME = replacement.getApiName();
        request.VERSION = replacement.getVersion();

        MtopBusiness business;
        // Without extra data params the request is built directly. Otherwise it is converted to an
        // MtopRequest, the extra entries overwrite any matching keys, and the data string is
        // serialized again from the merged map so the sent payload includes them.
        if (dataParams == null) {
            business = MtopBusiness.build(request, safeUserAgent);
        } else {
            MtopRequest dataRequest = MtopConvert.inputDoToMtopRequest(request);
            dataRequest.dataParams.putAll(dataParams);
            dataRequest.setData(ReflectUtil.converMapToDataStr(dataRequest.dataParams));
            business = MtopBusiness.build(dataRequest, safeUserAgent);

        }

        if (useWua) {
            business.useWua();
        }

        // Uses a 20 s connect timeout and a 10 s socket timeout; when RuntimeConfig reports
        // production, the secure HTTP protocol is used.
        business
            .reqMethod(getMethod()).
            setConnectionTimeoutMilliSecond(20 * 1000).setSocketTimeoutMilliSecond(10 * 1000);

        if (RuntimeConfig.isProduction()) {
            business.protocol(ProtocolEnum.HTTPSECURE);
        }

        if (headers != null && !headers.isEmpty()) {
            business.headers(headers);
        }

        // Captured before sending so ResultHandler can build its trace key and failure record from
        // it.
        mtopRequest = business.request;

        // Blocks this pool thread until the response arrives. A missing or empty body leaves data
        // null; with a responseClass the JSON bytes are parsed into it, otherwise the raw bytes
        // are kept.
        MtopResponse mr = business.syncRequest();
        Object dto = null;
        if (mr.getBytedata() != null && mr.getBytedata().length > 0) {
            if (responseClass != null) {
                dto = MtopConvert.jsonToOutputDO(mr.getBytedata(), responseClass);
            } else {
                dto = mr.getBytedata();
            }
        }

        this.mtopResponse = mr;
        data = dto;
    }

    public static class State {
        /**
         * Volatile because cancel writes it from the caller's thread while run reads it on a pool
         * thread.
         */
        private volatile boolean cancelled = false;
        private Bundle extras = new Bundle();

        /**
         * The private constructor means State objects are created only inside MtopApiCall.
         */
        private State() {
        }
    }

    /**
     * True only when a response exists and reports API success, and, if responseClass is set, the
     * parsed data is a BaseOutDo with non-null getData. For example, with responseClass null and a
     * raw byte body, only isApiSuccess decides.
     */
    public boolean isSuccess() {
        return !(this.mtopResponse == null || !this.mtopResponse.isApiSuccess()
            || (responseClass != null && (!(data instanceof BaseOutDo)
                || ((BaseOutDo)data).getData() == null)));
    }

    public Object getData2() {
        return data;
    }

    public ResponseMessage getResponseMessage() {
        return responseMessage;
    }

    MtopRequest getMtopRequest() {
        return mtopRequest;
    }

    int getRequestId() {
        return requestId;
    }

    Object[] getCallbackArgs() {
        return callbackArgs;
    }

    void setResponseMessage(ResponseMessage responseMessage) {
        this.responseMessage = responseMessage;
    }
}
