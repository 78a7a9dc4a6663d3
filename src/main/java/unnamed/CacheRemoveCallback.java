/*
 * Passes the key and success flag from onObjectRemoveCallback straight to a
 * StreamStorage.OnFlagSet listener; unlike the boolean and stream adapters, it stores no key and
 * reports the key it receives.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.storage.StreamStorage;

/**
 * {@link com.taobao.alivfssdk.cache.ac.f} used to convert callback after
 * the value was removed.
 */

public class CacheRemoveCallback implements com.taobao.alivfssdk.cache.ac.f {
    public final VfsStorage owner;
    public final StreamStorage.OnFlagSet listener;

    public CacheRemoveCallback(VfsStorage owner, StreamStorage.OnFlagSet listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onObjectRemoveCallback(@NonNull String key, boolean success) {
        // A null listener turns the callback into a no-op.
        StreamStorage.OnFlagSet sync = listener;
        if (sync != null) {
            sync.onFlagSet(key, success);
        }
    }
}
