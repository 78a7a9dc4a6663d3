/*
 * Implements StreamStorage as a thin layer over an ac cache instance. Each keyed method first
 * rewrites the caller's key with StorageUtils.withUserPrefix, using hashKeys, then passes it to
 * the cache and returns the cache's result. Asynchronous variants wrap the caller's listener in an
 * adapter that holds this storage and forwards the cache's reply.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.alivfssdk.cache.ac;
import com.taobao.cun.bundle.foundation.storage.StreamStorage;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public class VfsStorage implements StreamStorage {

    private static final String TAG = "VFSStorageImpl";
    /**
     * This field is assigned only in the constructor, and every method delegates to it.
     */
    private ac cache;
    /**
     * This is the second argument of every withUserPrefix call, so stored entries are addressed by
     * the rewritten key.
     */
    private boolean hashKeys;

    public VfsStorage(ac cache, boolean hashKeys) {
        // Delegates with storeAsStrings set to false.
        this(cache, hashKeys, false);
    }

    public VfsStorage(ac cache, boolean hashKeys, boolean storeAsStrings) {
        this.cache = cache;
        this.hashKeys = hashKeys;
    }

    @Override
    public boolean exists(@NonNull String key) {
        // As in every keyed method, the key is rewritten before the cache sees it, so pass the
        // same caller key that was used when writing.
        return cache.a(StorageUtils.withUserPrefix(key, hashKeys));
    }

    @Override
    public void requestFlag(@NonNull String key, OnFlagUpdate callback) {
        cache.a(StorageUtils.withUserPrefix(key, hashKeys), new BooleanCallbackAdapter(this, callback));
    }

    @Override
    public boolean putString(@NonNull String key, @NonNull String value) {
        return cache.a(StorageUtils.withUserPrefix(key, hashKeys), value);
    }

    @Override
    public void getStringAsync(@NonNull String key, @NonNull String value, @NonNull OnPairFlag callback) {
        // The key passes through withUserPrefix, as in putString.
        cache.a(StorageUtils.withUserPrefix(key, hashKeys), value, new StringCallbackAdapter(this, callback));
    }

    @Override
    public List<String> getStringList(@NonNull String key) {
        return cache.f(StorageUtils.withUserPrefix(key, hashKeys));
    }


    @Override
    public <T extends Serializable> T getSerializable(@NonNull String key, Class<T> clazz) {
        // The cast to T is unchecked because of erasure, so a stored object of another type shows
        // up as ClassCastException where the caller uses the result.
        return (T) cache.a(StorageUtils.withUserPrefix(key, hashKeys), clazz);
    }

    @Override
    public <T extends Serializable> void getSerializableAsync(@NonNull String key, Class<T> clazz, OnValue<T> callback) {
        cache.a(StorageUtils.withUserPrefix(key, hashKeys), clazz, new ObjectCallbackAdapter(this, callback));
    }

    @Override
    public <T extends Serializable> boolean putSerializable(@NonNull String key, T value) {
        return cache.a(StorageUtils.withUserPrefix(key, hashKeys), value);
    }

    @Override
    public <T extends Serializable> void putSerializable(@NonNull String key, T value, OnFlagChanged callback) {
        cache.a(StorageUtils.withUserPrefix(key, hashKeys), value, new ObjectSetCallbackAdapter(this, callback));
    }

    @Override
    public boolean delete(@NonNull String key) {
        return cache.c(StorageUtils.withUserPrefix(key, hashKeys));
    }

    @Override
    public void requestFlagSet(@NonNull String key, OnFlagSet callback) {
        cache.a(StorageUtils.withUserPrefix(key, hashKeys), new CacheRemoveCallback(this, callback));
    }

    @Override
    public void clear() {
        cache.b();
    }

    @Override
    public void setMountListener(OnMountChange listener) {
        // The listener is not tied to a key, so no key rewriting happens here.
        cache.a(new CacheClearCallback(this, listener));
    }

    @Override
    @Nullable
    public InputStream openInput(@NonNull String key) {
        return cache.d(StorageUtils.withUserPrefix(key, hashKeys));
    }

    @Override
    public void requestStream(@NonNull String key, OnStreamResult callback) {
        // The cache gets the prefixed key, while the adapter gets the caller's original key.
        cache.a(StorageUtils.withUserPrefix(key, hashKeys), new CacheStreamCallback(this, callback, key));
    }


    @Override
    public boolean writeStream(@NonNull String key, @NonNull InputStream inputStream) {
        return cache.a(StorageUtils.withUserPrefix(key, hashKeys), inputStream);
    }

    @Override
    public void writeStream(@NonNull String key, @NonNull InputStream inputStream, OnFlagResult callback) {
        // As in requestStream, the adapter gets the unprefixed key.
        cache.a(StorageUtils.withUserPrefix(key, hashKeys), inputStream, new CacheBooleanCallback(this, callback, key));
    }

    @Override
    public long getSize(@NonNull String key) {
        return cache.e(StorageUtils.withUserPrefix(key, hashKeys));
    }

    @Override
    public void close() {
        // Delegates to the cache's c() with no key, and the instance keeps its cache reference
        // afterwards.
        cache.c();
    }
}
