/*
 * Hands the InputStream delivered to method a to a StreamStorage.OnStreamResult listener, labelled
 * with the key fixed at construction instead of asyncKey.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.storage.StreamStorage;

import java.io.InputStream;

/**
 * {@link com.taobao.alivfssdk.cache.ac.j} used to convert callback
 * on a input stream got by key.
 */

public class CacheStreamCallback implements com.taobao.alivfssdk.cache.ac.j {
    public final VfsStorage owner;
    public final StreamStorage.OnStreamResult listener;
    public final String key;

    public CacheStreamCallback(VfsStorage owner, StreamStorage.OnStreamResult listener, String key) {
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void a(@NonNull String asyncKey, InputStream inputStream) {
        StreamStorage.OnStreamResult sync = listener;
        if (sync != null) {
            // The stream is forwarded without being read or closed here, and it is dropped when
            // the listener is null.
            sync.onStream(key, inputStream);
        }
    }
}
