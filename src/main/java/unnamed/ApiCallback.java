package unnamed;

import com.taobao.cun.bundle.foundation.network.NetworkTask;

/**
 * A request callback that is also told, on the main thread, about the task before it is sent.
 */
public interface ApiCallback extends MtopResponseCallback {
    /**
     * Runs on the main thread, so it must not block.
     */
    void onResult(int requestId, NetworkTask task);
}
