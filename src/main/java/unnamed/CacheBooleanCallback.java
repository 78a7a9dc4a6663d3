/*
 * Adapts the boolean result delivered to method a into a StreamStorage.OnFlagResult call,
 * reporting the key given to the constructor rather than the asyncKey argument.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.storage.StreamStorage;

/**
 * {@link com.taobao.alivfssdk.cache.ac.l} used to convert async boolean back.
 */

public class CacheBooleanCallback implements com.taobao.alivfssdk.cache.ac.l {
    public final VfsStorage owner;
    public final StreamStorage.OnFlagResult listener;
    public final String key;

    public CacheBooleanCallback(VfsStorage owner, StreamStorage.OnFlagResult listener, String key) {
        this.owner = owner;
        this.listener = listener;
        this.key = key;
    }


    @Override
    public void a(@NonNull String asyncKey, boolean hasKey) {
        // The listener is read into a local before the null check, and a null listener makes the
        // callback a no-op.
        StreamStorage.OnFlagResult sync = listener;
        if (sync != null) {
            sync.onFlag(key, hasKey);
        }
    }
}
