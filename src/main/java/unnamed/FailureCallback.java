package unnamed;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * Told when a request fails, with the server's or the network's message.
 */
public interface FailureCallback {
    /**
     * Called in place of a success; requestType tells which request failed.
     */
    void onFailure(int requestType, ResponseMessage message);
}
