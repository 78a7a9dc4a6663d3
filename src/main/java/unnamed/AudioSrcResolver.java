package unnamed;

import android.text.TextUtils;

/**
 * Paths as a mini program sees them. A local file is handed to the program as
 * "apml://<type>/<local path>" (type "audio", "video", "image", or empty); such a path, or a
 * "file://" one, is turned back into the local path. Other paths (http, already local) stay as they are.
 */
public class AudioSrcResolver {
    public static final String PREFIX = "apml://";

    public static String toApFilePath(String localPath, String type) {
        if (TextUtils.isEmpty(localPath) || localPath.startsWith(PREFIX) || localPath.startsWith("http")) {
            return localPath;
        }
        if (localPath.startsWith("file://")) {
            localPath = localPath.substring("file://".length());
        }
        return PREFIX + (type == null ? "" : type) + (localPath.startsWith("/") ? "" : "/") + localPath;
    }

    public static String toLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.startsWith(PREFIX)) {
            String rest = path.substring(PREFIX.length());
            int slash = rest.indexOf('/');
            return slash < 0 ? rest : rest.substring(slash);
        }
        if (path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }
}
