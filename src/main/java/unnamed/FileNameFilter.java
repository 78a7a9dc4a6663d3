package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lets through the files of one stored name: "<name>_..." and, with a suffix, ending in ".<suffix>".
 */
public class FileNameFilter implements FilenameFilter {
    private final FileStorageImpl storage;
    private final String suffix;
    private final String fileName;

    public FileNameFilter(FileStorageImpl storage, String suffix, String fileName) {
        this.storage = storage;
        this.suffix = suffix;
        this.fileName = fileName;
    }

    @Override
    public boolean accept(File dir, String name) {
        // E.g. name "log", suffix "txt": "log_1.txt" passes, "log1.txt" and "log_1.jpg" do not;
        // with an empty suffix any "log_" name passes.
        return name.startsWith(fileName + "_") && (TextUtils.isEmpty(suffix) || name.endsWith("." + suffix));
    }
}
