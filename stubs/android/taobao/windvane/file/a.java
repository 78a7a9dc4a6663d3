// Stand-in for the hybrid WebView container's file helper.
package android.taobao.windvane.file;

import java.io.File;

public class a {
    /** Deletes the file; false when there was none to delete. */
    public static boolean c(String path) {
        return path != null && new File(path).delete();
    }
}
