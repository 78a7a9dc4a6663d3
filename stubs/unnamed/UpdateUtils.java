// Stand-in for the update SDK's utilities: the update mode, which no config on this machine sets, and the
// app's reset (its stored data removed: preferences, files, databases, caches).
package unnamed;

import android.content.Context;

import java.io.File;

public class UpdateUtils {
    public static void resetApp(Context context) {
        if (context == null) {
            return;
        }
        File data = context.getFilesDir().getParentFile();
        for (String dir : new String[]{"shared_prefs", "files", "databases", "cache"}) {
            delete(new File(data, dir), false);
        }
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }

    public static int getUpdateMode() {
        return 0;
    }
}
