package unnamed;

import java.io.File;

/**
 * A file fetch started with NetworkClient.buildUploadTask.
 */
public interface UploadTask {
    String getKey();

    File getFile();

    void cancel();
}
