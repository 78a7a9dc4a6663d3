/*
 * Forwards the success flag from onAllObjectRemoveCallback to a StreamStorage.OnMountChange
 * listener as its onMounted argument, and drops the result when the listener is null.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.storage.StreamStorage;

/**
 * {@link com.taobao.alivfssdk.cache.ac.a} used to convert callback
 *  after all values cleared.
 */

public class CacheClearCallback implements com.taobao.alivfssdk.cache.ac.a {
    public final VfsStorage owner;
    public final StreamStorage.OnMountChange listener;

    public CacheClearCallback(VfsStorage owner, StreamStorage.OnMountChange listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAllObjectRemoveCallback(boolean success) {
        StreamStorage.OnMountChange sync = listener;
        if (sync != null) {
            // The clear result is passed through unchanged as the mounted flag.
            sync.onMounted(success);
        }
    }
}
