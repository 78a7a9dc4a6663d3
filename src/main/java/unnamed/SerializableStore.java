/*
 * Stores Serializable objects as fastjson strings in a private SharedPreferences file, one JSON
 * string per key, through a lazily created singleton. putObject writes with apply, so the disk
 * write happens asynchronously; getObject and getList parse the string back into the given class
 * and return null when the key is missing, empty or unparsable. The preferences are opened on
 * first use from BundlePlatform's context, which must exist by then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class SerializableStore {
    private static final String PREFS_NAME = "CUN_SHUPERB";
    private static SerializableStore instance;
    private SharedPreferences prefs;

    public static synchronized SerializableStore getInstance() {
        if(instance == null){
            instance = new SerializableStore();
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        if(prefs == null){
            prefs = BundlePlatform.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public <T  extends Serializable> void putObject(String key,T t){
        String string = JSONObject.toJSONString(t);
        getPrefs().edit().putString(key, string).apply();
    }

    public <T extends Serializable> List<T> getList(String key,Class<T> clazz){
        String string = getPrefs().getString(key, null);
        if(TextUtils.isEmpty(string)){
            return null;
        }

        try {
            // Only matches values written from a collection, since parseArray expects a JSON
            // array.
            return JSONObject.parseArray(string,clazz);
        }catch (Exception e){
            return null;
        }
    }

    public <T extends Serializable> T getObject(String key,Class<T> clazz){
        String string = getPrefs().getString(key, null);
        if(TextUtils.isEmpty(string)){
            return null;
        }

        try {
            return JSONObject.parseObject(string,clazz);
        }catch (Exception e){
            return null;
        }
    }

    public void remove(String key){
        // A null value in putString removes the key, so later reads return null.
        getPrefs().edit().putString(key,null).apply();
    }
}
