/*
 * Deprecated key-value contract for strings, booleans, string lists and Serializable objects.
 * Every accessor has a twin that also takes a storage name, so the same key can live in different
 * named stores.
 */
package com.taobao.cun.bundle.foundation.storage;

import java.io.Serializable;
import java.util.List;

@Deprecated
public interface LegacyStorage {
    String getString(String key);

    String getString(String storage, String key);

    void putString(String key, String value);

    void putString(String storage, String key, String value);

    /**
     * Returns a boxed Boolean, which, unlike a primitive boolean, can carry null.
     */
    Boolean getBoolean(String key);

    Boolean getBoolean(String storage, String key);

    void putBoolean(String key, Boolean value);

    void putBoolean(String storage, String key, Boolean value);

    List<String> getStringList(String key);

    List<String> getStringList(String storage, String key);

    void putStringList(String key, List<String> list);

    void putStringList(String storage, String key, List<String> list);

    Serializable getObject(String key);

    Serializable getObject(String storage, String key);

    /**
     * Only the object writers return a boolean result; the other put methods return nothing.
     */
    boolean putObject(String key, Serializable o);

    boolean putObject(String storage, String key, Serializable o);

    void remove(String key);

    void remove(String storage, String key);
}
