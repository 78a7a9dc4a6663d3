package unnamed;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

/**
 * A request for a server-side config: send() hands the params to the network proxy, and the
 * subclass parses the answer's body into what the listener receives.
 */
public abstract class ConfigRequest<S, F> {
    private final BaseNetworkRequest params;
    private final RequestListener<S, F> listener;

    public ConfigRequest(BaseNetworkRequest params, RequestListener<S, F> listener) {
        this.params = params;
        this.listener = listener;
    }

    protected abstract Object configSuccessResponse(byte[] responseData);

    protected abstract Object configFailureResponse(byte[] responseData);

    public void send() {
        RVProxy.get(INetworkProxy.class).executeAsync(params, new ResultCallback());
    }

    private class ResultCallback implements INetworkProxy.NetworkCallback {
        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(NetworkResult result) {
            if (listener != null) {
                listener.onSuccess(result.data != null ? (S) configSuccessResponse(result.data) : null);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onFailure(NetworkResult result) {
            if (listener != null) {
                listener.onFailure(result.errorCode, result.message,
                        result.data != null ? (F) configFailureResponse(result.data) : null);
            }
        }
    }
}
