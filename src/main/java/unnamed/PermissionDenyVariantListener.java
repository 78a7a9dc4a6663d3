/*
 * Runs when storage permission is refused and reports error 10004 with a fixed message to the
 * callback.
 */
package unnamed;

import android.content.Context;

/**
 * Storage permission refused: the caller hears error 10004.
 */
public class PermissionDenyVariantListener implements Runnable {
    private final FileStorageImpl storage;
    private final Context context;
    private final StorageCallback<String> callback;

    public PermissionDenyVariantListener(FileStorageImpl storage, Context context, StorageCallback<String> callback) {
        this.storage = storage;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 10004 differs from the 10003 reported when no directory is found, so the caller can tell
        // a refusal from a missing path.
        callback.onError(10004, "storage permission denied");
    }
}
