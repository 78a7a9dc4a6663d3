package unnamed;

import com.taobao.cun.bundle.foundation.network.NetworkTask;

/**
 * Told on the main thread when a request is about to be sent, with the task that sends it.
 */
public interface ApiCallback {
    void onResult(int requestId, NetworkTask task);
}
