/*
 * The response class and request parameters are fixed at construction. Each execute sends one
 * request and maps the network client's two outcomes onto the ApiRequestCallback.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Sends a proxied API request through the network service; the result reaches the callback on the
 * main thread.
 */
public class MtopApiRequest<T> implements ApiRequest<T> {
    private final NetworkRequestParams params;
    private final Class<T> beanClass;

    public MtopApiRequest(NetworkRequestParams params, Class<T> beanClass) {
        this.params = params;
        this.beanClass = beanClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute(final ApiRequestCallback callback) {
        // Uses request type 0. The cast is unchecked, so beanClass is handed on as a BaseOutDo
        // subclass without a check at this point.
        BundlePlatform.getService(NetworkClient.class).sendRawRequest(0, params.apiName, params.version,
                new RequestCallback() {
                    @Override
                    public void onSuccess(int requestType, Object data, Object... args) {
                        // The request type and extra arguments are dropped; only the parsed data
                        // goes on.
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(int requestType, ResponseMessage message) {
                        callback.onFailure(message);
                    }
                }, params.requestData, (Class<? extends BaseOutDo>) beanClass);
    }
}
