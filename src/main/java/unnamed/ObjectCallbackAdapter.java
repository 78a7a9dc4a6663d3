/*
 * Bridges the cache's ac.d callback to a StreamStorage.OnValue. VfsStorage creates one for each
 * getSerializableAsync call.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.alivfssdk.cache.ac;
import com.taobao.cun.bundle.foundation.storage.StreamStorage;

import java.io.Serializable;

public class ObjectCallbackAdapter implements ac.d {
    public final VfsStorage storage;
    public final StreamStorage.OnValue callback;

    public ObjectCallbackAdapter(VfsStorage storage, StreamStorage.OnValue callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull String key, @Nullable Object value) {
        // A null value passes this cast unchanged, but a value that is not Serializable throws
        // ClassCastException here, before the callback check.
        Serializable obj = (Serializable) value;
        // With no callback, the value is discarded.
        if (callback != null) {
            callback.onValue(key, obj);
        }
    }
}
