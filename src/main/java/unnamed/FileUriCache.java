package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUriCache {

    static Map<String, String> uriMap;

    public static boolean registerFileUri(String path, String name) {

        synchronized (FileUriCache.class) {

            if (null == uriMap) {
                uriMap = new HashMap<String, String>();
            }

            File file = new File(path);
            if (file.exists()) {
                // Registering a name that is already present replaces its earlier URI.
                uriMap.put(name, "File://" + path);
                return true;
            }
            return false;
        }
    }

    public static void removeFileUri(String name) {

        if (null == uriMap) {
            return;
        }
        synchronized (FileUriCache.class) {
            if (uriMap.containsKey(name)) {
                uriMap.remove(name);
            }
        }
    }

    public static String getFileUri(String appUniqueID) {

        if (null == uriMap) {
            return null;
        }

        // A null or empty key returns null without reading the map.
        if (TextUtils.isEmpty(appUniqueID)) {
            return null;
        }

        synchronized (FileUriCache.class) {

            if (uriMap.containsKey(appUniqueID)) {
                return uriMap.get(appUniqueID);
            }
        }
        return null;
    }
}
