/*
 * Runs after storage permission is granted. It asks the storage for the directory of the requested
 * type and passes it to the callback, or reports error 10003 when there is none.
 */
package unnamed;

/**
 * Storage permission granted: answers with the public directory of the asked type.
 */
public class PermissionGrantListener implements Runnable {
    private final FileStorageImpl storage;
    private final String type;
    private final StorageCallback<String> callback;

    public PermissionGrantListener(FileStorageImpl storage, String type, StorageCallback<String> callback) {
        this.storage = storage;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = storage.getPath(type);
        // A null path is the only error case; any non-null path, even an empty one, counts as
        // success.
        if (path != null) {
            callback.onSuccess(path);
        } else {
            callback.onError(10003, "no directory for " + type);
        }
    }
}
