/*
 * Stores typed values in one Android SharedPreferences file behind the SpStore interface. Every
 * key is first rewritten by StorageUtils.withUserPrefix. String entries also pass key and value
 * through encryptValue/decryptValue with storeAsStrings and secretKey. When storeAsStrings is set,
 * ints and booleans are saved as text through putString/getString. Lists go through fastjson and
 * Serializable objects through Java serialization plus Base64, and both end in putString. A null
 * key is logged, and the method returns null or the given default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.util.Base64Util;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.List;

public class PrefsStorage implements SpStore {

    private static final String TAG = "crd";

    private SharedPreferences prefs;
    private boolean keysHashed = false;
    private boolean storeAsStrings = false;
    private String secretKey = "YOUR_SECRET_KEY";

    public PrefsStorage(String name, boolean keysHashed, boolean storeAsStrings, String secretKey) {
        // The prefix is added only in debug: name "user" opens "cuntao_sp_user" when
        // RuntimeConfig.isDebugEnabled() is true, and "user" otherwise, so debug and release data
        // live in separate files.
        this.prefs = RuntimeConfig.getApplication().getSharedPreferences(RuntimeConfig.isDebugEnabled() ? "cuntao_sp_" + name : name, Context.MODE_PRIVATE);
        this.keysHashed = keysHashed;
        this.storeAsStrings = storeAsStrings;
        this.secretKey = secretKey;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String str) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return null;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The prefixed key is itself passed through encryptValue, so remove() and
        // putStringList(key, null) must build the key the same way to reach this entry.
        editor.putString(StorageUtils.encryptValue(storeAsStrings, secretKey, StorageUtils.withUserPrefix(key, keysHashed))
                , StorageUtils.encryptValue(storeAsStrings, secretKey, str));

        // apply() writes to disk in the background, and the returned editor has already been
        // applied, so callers need not commit it.
        editor.apply();
        return editor;
    }

    @Override
    public String getString(String key, String str) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return str;
        }
        // Reads with a null default; if the value is still null after decryptValue, the caller's
        // default is returned.
        String sstr = prefs.getString(StorageUtils.encryptValue(storeAsStrings, secretKey, StorageUtils.withUserPrefix(key, keysHashed)), null);
        sstr = StorageUtils.decryptValue(storeAsStrings, secretKey, sstr);
        return sstr == null ? str : sstr;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {

        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return null;
        }
        // Without storeAsStrings, the int is stored natively under the prefixed key and skips
        // encryptValue; with it, 42 is saved as the string "42" via putString.
        if (!storeAsStrings) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(StorageUtils.withUserPrefix(key, keysHashed), value);
            editor.apply();
            return editor;
        }

        return putString(key, Integer.toString(value));
    }

    @Override
    public int getInt(String key, int value) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return value;
        }
        if (!storeAsStrings) {
            return prefs.getInt(StorageUtils.withUserPrefix(key, keysHashed), value);
        } else {
            // The default is turned into text first, so for a missing entry getString yields, for
            // example, "7", and StringUtils.toInt gives back 7.
            return StringUtils.toInt(getString(key, Integer.toString(value)));
        }

    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return null;
        }
        if (!storeAsStrings) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StorageUtils.withUserPrefix(key, keysHashed), value);
            editor.apply();
            return editor;
        }

        return putString(key, Boolean.toString(value));
    }

    @Override
    public boolean getBoolean(String key, boolean value) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return value;
        }
        if (!storeAsStrings) {
            return prefs.getBoolean(StorageUtils.withUserPrefix(key, keysHashed), value);
        } else {
            // Boolean.parseBoolean returns true only for "true", ignoring case, so any other
            // stored text reads as false.
            return Boolean.parseBoolean(getString(key, Boolean.toString(value)));
        }
    }

    @Override
    public SharedPreferences.Editor putStringList(String key, List<String> value) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return null;
        }
        // A null list deletes the entry instead, using the same key transformation as putString.
        if (value != null) {
            SharedPreferences.Editor editor = null;
            try {
                // For example, ["a","b"] is stored as the JSON text ["a","b"]; any exception is
                // logged and null is returned.
                editor = putString(key, JSON.toJSONString(value));
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
            return editor;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(StorageUtils.encryptValue(storeAsStrings, secretKey, StorageUtils.withUserPrefix(key, keysHashed)));
            editor.apply();
            return editor;
        }
    }

    @Override
    public List<String> getStringList(String key) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return null;
        }
        // getString is given "" as the default, and parse errors are logged and give null.
        String value = getString(key, "");
        try {
            return JSON.parseArray(value, String.class);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return null;
        }
    }

    @Override
    public SharedPreferences.Editor putSerializable(String key, Serializable value) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return null;
        }
        // A null value returns null and leaves any existing entry for the key in place.
        if (value == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // The serialized bytes are Base64-encoded so they fit in a string preference.
            return putString(key, new String(Base64Util.encode(baos
                    .toByteArray())));
        } catch (IOException e) {
            CunLogger.error(TAG, "saveObject IOException", e);
        }
        return null;
    }

    @Override
    public Serializable getSerializable(String key) {

        // There is no null-key check here: for a null key, getString returns the "" default, and
        // the empty test below turns that into null.
        String str = getString(key, "");
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        byte[] bytes = Base64Util.decode(str);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            try {
                return (Serializable) ois.readObject();
            } catch (ClassNotFoundException e) {
                CunLogger.error(TAG, "getObject ClassNotFoundException", e);
            }
        } catch (StreamCorruptedException e) {
            CunLogger.error(TAG, "getObject StreamCorruptedException", e);
        } catch (IOException e) {
            CunLogger.error(TAG, "getObject IOException", e);
        }
        return null;
    }

    @Override
    public void remove(String key) {
        if (key == null) {
            CunLogger.error(TAG, "key is null");
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // The key is built exactly as in putString, so the same entry is removed.
        editor.remove(StorageUtils.encryptValue(storeAsStrings, secretKey, StorageUtils.withUserPrefix(key, keysHashed)));
        editor.apply();
    }

    @Override
    public boolean isReady() {
        SharedPreferences.Editor editor = prefs.edit();
        // Clears every entry in this preferences file synchronously; the result is commit()'s
        // success flag.
        editor.clear();
        return editor.commit();
    }

    @Override
    public boolean isValid() {
        // Deletes the share_prefs directory beside the app's files directory and returns true. It
        // returns false if the files directory is null or missing, has no parent, or is not a
        // directory.
        File file = BundlePlatform.getContext().getFilesDir();
        if (file != null && file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && file.exists() && file.isDirectory()) {
                File sharedPfs = new File(parent, "share_prefs");
                StorageUtils.deleteRecursively(sharedPfs);
                return true;
            }
        }
        return false;
    }
}
