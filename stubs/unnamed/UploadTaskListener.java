// Stand-in for the file-upload SDK's (ARUP) listener of one upload task.
package unnamed;

public interface UploadTaskListener {
    void onWait(UploadTask task);

    void onStart(UploadTask task);

    void onResume(UploadTask task);

    void onPause(UploadTask task);

    void onSuccess(UploadTask task, UploadTaskResult result);

    void onFailure(UploadTask task, UploadTaskError reason);

    void onCancel(UploadTask task);

    void onProgress(UploadTask task, int progress);
}
