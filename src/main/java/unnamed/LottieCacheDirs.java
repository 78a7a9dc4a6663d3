package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of downloaded animation resources.
 */
public class LottieCacheDirs {

    public static File getDir(Context context, String name) {
        // Under the app's cache folder, which the system may clear.
        return new File(context.getCacheDir(), name);
    }

    /** Deletes everything inside the folder, keeping the folder. */
    public static void clean(File dir) {
        File[] files = dir.listFiles();
        // listFiles is null for a missing folder or a plain file. Nothing is deleted then.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children go first, since File.delete fails on a folder that is not empty.
                    clean(file);
                }
                file.delete();
            }
        }
    }

    /** The script that hands the client's extended config to a worker: the app ships none, so it is empty. */
    public static String getClientConfigScript() {
        return "";
    }
}
