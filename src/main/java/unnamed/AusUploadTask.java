package unnamed;

import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;

import java.io.File;

/**
 * The upload of one AusFileInfo, as the uploader runs it.
 */
public class AusUploadTask implements UploadTask {
    private final AusFileInfo fileInfo;
    private volatile boolean cancelled;

    public AusUploadTask(AusFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public AusFileInfo getFileInfo() {
        return fileInfo;
    }

    @Override
    public String getTaskId() {
        // The file path is the id, so two infos for the same path share an id.
        return fileInfo.getFilePath();
    }

    @Override
    public void cancel() {
        // Volatile so other threads see the flag; cancel only marks the task.
        cancelled = true;
    }

    @Override
    public int getStatus() {
        // 1 once cancelled, 0 otherwise.
        return cancelled ? 1 : 0;
    }

    @Override
    public File getFile() {
        return new File(fileInfo.getFilePath());
    }
}
