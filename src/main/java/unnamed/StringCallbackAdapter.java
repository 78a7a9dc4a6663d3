/*
 * Bridges the cache's ac.c callback to a StreamStorage.OnPairFlag, passing the key, value and
 * success flag in that order. VfsStorage.getStringAsync creates these.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.alivfssdk.cache.ac;
import com.taobao.cun.bundle.foundation.storage.StreamStorage;

public class StringCallbackAdapter implements ac.c {
    public final VfsStorage storage;
    public final StreamStorage.OnPairFlag callback;

    public StringCallbackAdapter(VfsStorage storage, StreamStorage.OnPairFlag callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull String key, String value, boolean success) {
        // With no callback, the result is dropped without error.
        if (callback != null) {
            callback.onPairFlag(key, value, success);
        }
    }
}
