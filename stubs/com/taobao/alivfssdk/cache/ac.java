// Stand-in for the file-system SDK's key-value cache (obfuscated name "ac"): one file per key in a
// directory; strings and objects are kept serialized, streams as their bytes. Callbacks are called
// at once on the calling thread.
package com.taobao.alivfssdk.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class ac {
    public interface a {
        void onAllObjectRemoveCallback(boolean success);
    }

    public interface b {
        void a(String key, boolean cached);
    }

    public interface c {
        void a(String key, String value, boolean success);
    }

    public interface d {
        void a(String key, Object value);
    }

    public interface f {
        void onObjectRemoveCallback(String key, boolean success);
    }

    public interface h {
        void onObjectSetCallback(String key, boolean cached);
    }

    public interface j {
        void a(String key, InputStream inputStream);
    }

    public interface l {
        void a(String key, boolean hasKey);
    }

    private final File dir;

    public ac(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes()) {
            name.append(String.format("%02x", b));
        }
        return new File(dir, name.toString());
    }

    public boolean a(String key) {
        return file(key).exists();
    }

    public void a(String key, b callback) {
        callback.a(key, a(key));
    }

    public boolean a(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return a(key, new ByteArrayInputStream(bytes.toByteArray()));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean a(String key, String value) {
        return a(key, (Serializable) value);
    }

    public void a(String key, String value, c callback) {
        callback.a(key, value, a(key, value));
    }

    public void a(String key, Serializable value, h callback) {
        callback.onObjectSetCallback(key, a(key, value));
    }

    public boolean a(String key, Object value) {
        return value instanceof Serializable && a(key, (Serializable) value);
    }

    /** The keys held. */
    public List<String> a() {
        List<String> keys = new java.util.ArrayList<String>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                byte[] bytes = new byte[name.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(name.substring(2 * i, 2 * i + 2), 16);
                }
                keys.add(new String(bytes));
            }
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key, Class<T> clazz) {
        InputStream in = d(key);
        if (in == null) {
            return null;
        }
        try {
            ObjectInputStream objects = new ObjectInputStream(in);
            try {
                Object value = objects.readObject();
                return clazz == null || clazz.isInstance(value) ? (T) value : null;
            } finally {
                objects.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void a(String key, Class<?> clazz, d callback) {
        callback.a(key, a(key, clazz));
    }

    @SuppressWarnings("unchecked")
    public List<String> f(String key) {
        Object value = a(key, List.class);
        return (List<String>) value;
    }

    public boolean c(String key) {
        return file(key).delete();
    }

    public void a(String key, f callback) {
        callback.onObjectRemoveCallback(key, c(key));
    }

    public void b() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public void a(a callback) {
        b();
        callback.onAllObjectRemoveCallback(true);
    }

    public InputStream d(String key) {
        try {
            return file(key).exists() ? new FileInputStream(file(key)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void a(String key, j callback) {
        callback.a(key, d(key));
    }

    public boolean a(String key, InputStream inputStream) {
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = inputStream.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void a(String key, InputStream inputStream, l callback) {
        callback.a(key, a(key, inputStream));
    }

    public long e(String key) {
        return file(key).length();
    }

    public void c() {
    }
}
