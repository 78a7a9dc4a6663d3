/*
 * Bridges the cache's ac.b callback to a StreamStorage.OnFlagUpdate, passing the key and boolean
 * through unchanged. VfsStorage creates one for each requestFlag call and passes itself as
 * storage.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.alivfssdk.cache.ac;
import com.taobao.cun.bundle.foundation.storage.StreamStorage;

public class BooleanCallbackAdapter implements ac.b {
    public final VfsStorage storage;
    public final StreamStorage.OnFlagUpdate callback;

    public BooleanCallbackAdapter(VfsStorage storage, StreamStorage.OnFlagUpdate callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull String key, boolean cached) {
        // A null callback means the result is dropped without error.
        if (callback != null) {
            callback.onFlagUpdate(key, cached);
        }
    }
}
