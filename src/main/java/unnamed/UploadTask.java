package unnamed;

import java.io.File;

/**
 * One file transfer the network service runs: its id, its state, its file, and a way to stop it.
 */
public interface UploadTask {
    String getTaskId();

    void cancel();

    /**
     * The status is a plain int whose values the implementing service defines.
     */
    int getStatus();

    File getFile();
}
