package unnamed;

/**
 * Callbacks of a file fetch started with NetworkClient.buildUploadTask.
 */
public interface DownloadCallbacks {
    interface SuccessCallback extends DownloadCallbacks {
        /** key: the task's key (UploadTask.getKey). */
        void onSuccess(String key);
    }
}
