package unnamed;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * How one proxied API request ended: its response bean, or the failure message.
 */
public interface ApiRequestCallback {
    /**
     * data is typed Object; callers cast it to the expected bean class.
     */
    void onSuccess(Object data);

    void onFailure(ResponseMessage responseMessage);
}
