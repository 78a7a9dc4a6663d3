/*
 * Stores strings, booleans, string lists and serializable objects in named preference files. Every
 * typed getter and setter comes in a pair: the key-only form resolves the default storage name and
 * delegates to the form that takes a storage name. Each call builds a fresh PreferenceStore over
 * the application, so no store object is kept between calls. Objects are turned into Java
 * serialized bytes, then into NO_WRAP Base64 text, and stored under their keys like any plain
 * string.
 */
package com.taobao.cun.bundle.foundation.storage;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.RuntimeConfig;

/**
 * LegacyStorage over one preferences file per storage name; the default storage is named after the
 * app (StorageConfig). Objects are kept as Base64 of their serialized form.
 */
public class PreferenceStorage implements LegacyStorage {

    /**
     * A new store per call means nothing is cached in this class; whatever persists lives in the
     * preferences file itself.
     */
    private PreferenceStore store(String storage) {
        return new PreferenceStore(storage, RuntimeConfig.getApplication());
    }

    /**
     * Read on every call, so the default storage always follows the app name StorageConfig holds
     * at that moment.
     */
    private String defaultStorage() {
        return StorageConfig.getInstance().getAppName();
    }

    @Override
    public String getString(String key) {
        return getString(defaultStorage(), key);
    }

    @Override
    public String getString(String storage, String key) {
        // A missing key gives null, because null is passed as the default rather than an empty
        // string.
        return store(storage).getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        putString(defaultStorage(), key, value);
    }

    @Override
    public void putString(String storage, String key, String value) {
        store(storage).putString2(key, value);
    }

    @Override
    public Boolean getBoolean(String key) {
        return getBoolean(defaultStorage(), key);
    }

    @Override
    public Boolean getBoolean(String storage, String key) {
        return store(storage).getBoolean(key);
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        putBoolean(defaultStorage(), key, value);
    }

    @Override
    public void putBoolean(String storage, String key, Boolean value) {
        // Null is written as false, so after putBoolean(key, null) a later getBoolean gives false,
        // not null.
        store(storage).putBoolean2(key, value != null && value);
    }

    @Override
    public List<String> getStringList(String key) {
        return getStringList(defaultStorage(), key);
    }

    @Override
    public List<String> getStringList(String storage, String key) {
        return store(storage).getStringList(key);
    }

    @Override
    public void putStringList(String key, List<String> list) {
        putStringList(defaultStorage(), key, list);
    }

    @Override
    public void putStringList(String storage, String key, List<String> list) {
        // A non-null list is copied into a new ArrayList before it is handed over; a null list is
        // passed on as null.
        store(storage).putStringList(key, list == null ? null : new ArrayList<String>(list));
    }

    @Override
    public Serializable getObject(String key) {
        return getObject(defaultStorage(), key);
    }

    @Override
    public Serializable getObject(String storage, String key) {
        // Read as an ordinary string, so any text stored under this key by putString is also fed
        // to the decoder below.
        String text = store(storage).getString(key, null);
        if (text == null) {
            return null;
        }
        // Bad Base64, a class that cannot be found, a stream that is not serialized data, or a
        // result that is not Serializable all land in the catch and give null, the same answer as
        // a missing key.
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean putObject(String key, Serializable o) {
        return putObject(defaultStorage(), key, o);
    }

    @Override
    public boolean putObject(String storage, String key, Serializable o) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            // Closing before toByteArray flushes the stream's buffered data; reading the bytes
            // first could store a cut-off object.
            out.close();
            store(storage).putString2(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void remove(String key) {
        remove(defaultStorage(), key);
    }

    @Override
    public void remove(String storage, String key) {
        store(storage).remove2(key);
    }
}
