// Stand-in for the file-system SDK's cache delegate: entries kept in memory by key and name
// (objects as given, streams as their bytes).
package com.taobao.alivfssdk.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheDelegate {
    /**
     * Entries live only in this map and are lost when the process ends, whereas the SDK's cache
     * keeps them in files.
     */
    private final Map<String, Object> entries = new HashMap<>();

    private static String id(String key, String name) {
        return name == null ? key : key + "\n" + name;
    }

    public synchronized boolean exists(String key, String name) {
        return entries.containsKey(id(key, name));
    }

    public synchronized Object getObject(String key, String name, Class type) {
        Object value = entries.get(id(key, name));
        return type != null && type.isInstance(value) ? value : null;
    }

    public synchronized InputStream getStream(String key, String name) {
        Object value = entries.get(id(key, name));
        return value instanceof byte[] ? new ByteArrayInputStream((byte[]) value) : null;
    }

    public boolean putObject(String key, String name, Object value) {
        return putObject(key, name, value, 0);
    }

    public synchronized boolean putObject(String key, String name, Object value, int flags) {
        entries.put(id(key, name), value);
        return true;
    }

    public boolean putStream(String key, String name, InputStream stream, int flags) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return putObject(key, name, bytes.toByteArray(), flags);
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean removeStatus(String key, String name) {
        return entries.remove(id(key, name)) != null;
    }

    public synchronized boolean removeAll() {
        entries.clear();
        return true;
    }
}
