package unnamed;

import java.io.File;

/**
 * Storage permission granted: answers with the path of the named file in the public directory of
 * the asked type.
 */
public class FilePermissionGrantListener implements Runnable {
    private final FileStorageImpl storage;
    private final String type;
    private final String name;
    private final StorageCallback<String> callback;

    public FilePermissionGrantListener(FileStorageImpl storage, String type, String name, StorageCallback<String> callback) {
        this.storage = storage;
        this.type = type;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A type with no public directory gets error 10003 instead of a path.
        String path = storage.getPath(type);
        if (path != null) {
            // E.g. directory "/x/Pictures" and name "a.png" give "/x/Pictures/a.png".
            callback.onSuccess(path + File.separator + name);
        } else {
            callback.onError(10003, "no directory for " + type);
        }
    }
}
