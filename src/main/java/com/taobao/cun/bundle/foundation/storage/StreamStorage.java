/*
 * Key-based storage contract with synchronous operations, which return booleans or nullable
 * values, and asynchronous ones, which deliver results through nested single-method callbacks.
 * Each callback receives the key, so one listener can serve several requests. OnMountChange
 * reports mount-state changes to the listener registered through setMountListener.
 */
package com.taobao.cun.bundle.foundation.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

public interface StreamStorage {

    boolean exists(@NonNull String key);

    boolean delete(@NonNull String key);

    void close();

    boolean writeStream(@NonNull String key, @NonNull InputStream inputStream);

    /**
     * Asynchronous twin of the boolean writeStream; the result goes to onStreamWrote, which may be
     * null.
     */
    void writeStream(@NonNull String key, @NonNull InputStream inputStream, @Nullable OnFlagResult onStreamWrote);

    boolean putString(@NonNull String key, @NonNull String value);

    @Nullable
    List<String> getStringList(@NonNull String key);

    @Nullable
    InputStream openInput(@NonNull String key);

    <T extends Serializable> boolean putSerializable(@NonNull String key, T serializable);

    /**
     * May return null; clazz names the type the stored value is expected to have.
     */
    @Nullable
    <T extends Serializable> T getSerializable(@NonNull String key, Class<T> clazz);

    long getSize(@NonNull String key);

    void requestFlag(@NonNull String key, OnFlagUpdate flagUpdate);

    void requestFlagSet(@NonNull String key, OnFlagSet flagSet);

    void clear();

    /**
     * The stream handed to OnStreamResult is nullable, so listeners must check it before reading.
     */
    void requestStream(@NonNull String key, OnStreamResult streamResult);

    void setMountListener(OnMountChange mountChange);

    <T extends Serializable> void putSerializable(@NonNull String key, T serializable, OnFlagChanged flagChanged);

    <T extends Serializable> void getSerializableAsync(@NonNull String key, Class<T> clazz, OnValue<T> valueCallback);

    /**
     * The callback receives the key and value together with a boolean flag.
     */
    void getStringAsync(@NonNull String key, @NonNull String value, @NonNull OnPairFlag pairFlag);

    interface OnFlagResult {
        void onFlag(@NonNull String key, boolean flag);
    }

    interface OnFlagChanged {
        void onFlagChanged(@NonNull String key, boolean flag);
    }

    interface OnFlagSet {
        void onFlagSet(@NonNull String key, boolean flag);
    }

    interface OnFlagUpdate {
        void onFlagUpdate(@NonNull String key, boolean flag);
    }

    interface OnStreamResult {
        void onStream(@NonNull String key, @Nullable InputStream inputStream);
    }

    interface OnMountChange {
        void onMounted(boolean mounted);
    }

    interface OnValue<T extends Serializable> {
        void onValue(@NonNull String key, T value);
    }

    interface OnPairFlag {
        void onPairFlag(@NonNull String key, @NonNull String value, boolean put);
    }
}
