/*
 * Tracks a root folder and a byte cap for each module. Each access stamps the file's modification
 * time as now and then trims the root, deleting regular files oldest first until their summed size
 * is within the cap.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each file store's root under its size cap: an accessed file is marked as recently used,
 * and when the root grows past its cap the least recently used files go first.
 */
public class FileCleaner {

    private static final Map<String, File> roots = new HashMap<>();
    private static final Map<String, Long> caps = new HashMap<>();

    public static synchronized void registerRoot(String module, File root, long maxSize) {
        roots.put(module, root);
        caps.put(module, maxSize);
    }

    public static synchronized void onFileAccessed(String module, File file) {
        if (file != null && file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        trim(module);
    }

    public static synchronized void onFileDeleted(String module, File file) {
    }

    public static synchronized void onClear(String module) {
    }

    private static void trim(String module) {
        File root = roots.get(module);
        Long cap = caps.get(module);
        // An unregistered module, or a cap of zero or less, means no trimming.
        if (root == null || cap == null || cap <= 0) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Example: cap 100 with files of 60 (oldest), 50 and 30 bytes, total 140: the 60 byte file
        // goes, the total drops to 80, and the loop stops. Folders are skipped and never deleted.
        for (int i = 0; i < files.length && total > cap; i++) {
            if (files[i].isFile()) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
