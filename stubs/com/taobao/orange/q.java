// Stand-in for the config SDK (Orange, obfuscated name "q"): there is no remote. Values come from
// the settings file shipped with the app, assets/config_center.json ({"group": {"key": "value"}}).
// A listener registered for a group that the file holds is told that group's values once, as the
// first load.
package com.taobao.orange;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class q {
    public static final String SETTINGS_FILE = "config_center.json";

    private static final q INSTANCE = new q();
    private Map<String, Map<String, String>> groups;
    private final Map<String, List<o>> listeners = new HashMap<String, List<o>>();
    private OConfig config;

    public static q a() {
        return INSTANCE;
    }

    public synchronized void a(Context context, OConfig oConfig) {
        config = oConfig;
        load(context);
    }

    /** The values of a group; empty when the settings file does not hold it. */
    public synchronized Map<String, String> a(String group) {
        Map<String, String> values = groups().get(group);
        return values == null ? new HashMap<String, String>() : new HashMap<String, String>(values);
    }

    public synchronized String a(String group, String key, String defaultValue) {
        Map<String, String> values = groups().get(group);
        String value = values == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    public void a(String[] names, o listener, boolean append) {
        List<String> loaded = new ArrayList<String>();
        synchronized (this) {
            for (String name : names) {
                List<o> list = listeners.get(name);
                if (list == null) {
                    list = new ArrayList<o>();
                    listeners.put(name, list);
                }
                list.add(listener);
                if (groups().containsKey(name)) {
                    loaded.add(name);
                }
            }
        }
        for (String name : loaded) {
            listener.onConfigUpdate(name, a(name));
        }
    }

    /** Unregisters the listener from the groups. */
    public synchronized void a(String[] names, o listener) {
        for (String name : names) {
            List<o> list = listeners.get(name);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public synchronized void a(String[] names) {
        for (String name : names) {
            listeners.remove(name);
        }
    }

    private Map<String, Map<String, String>> groups() {
        if (groups == null) {
            try {
                load((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                groups = new HashMap<String, Map<String, String>>();
            }
        }
        return groups;
    }

    private void load(Context context) {
        groups = new HashMap<String, Map<String, String>>();
        try {
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            byte[] bytes;
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } finally {
                in.close();
            }
            JSONObject root = new JSONObject(new String(bytes, "UTF-8"));
            for (Iterator<String> g = root.keys(); g.hasNext(); ) {
                String group = g.next();
                JSONObject values = root.getJSONObject(group);
                Map<String, String> map = new HashMap<String, String>();
                for (Iterator<String> k = values.keys(); k.hasNext(); ) {
                    String key = k.next();
                    map.put(key, values.get(key).toString());
                }
                groups.put(group, map);
            }
        } catch (Exception e) {
            android.util.Log.w("OrangeStandIn", "no settings: " + e);
        }
    }

    private static final q sInstance = new q();
}
