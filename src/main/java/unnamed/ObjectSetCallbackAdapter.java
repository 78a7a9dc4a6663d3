/*
 * Bridges the cache's ac.h callback to a StreamStorage.OnFlagChanged, passing the key and flag
 * through as received. VfsStorage's three-argument putSerializable creates these.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.alivfssdk.cache.ac;
import com.taobao.cun.bundle.foundation.storage.StreamStorage;

public class ObjectSetCallbackAdapter implements ac.h {

    public final VfsStorage storage;
    public final StreamStorage.OnFlagChanged callback;

    public ObjectSetCallbackAdapter(VfsStorage storage, StreamStorage.OnFlagChanged callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void onObjectSetCallback(@NonNull String key, boolean cached) {
        // A null callback means the outcome is ignored without error.
        if (callback != null) {
            callback.onFlagChanged(key, cached);
        }
    }
}
