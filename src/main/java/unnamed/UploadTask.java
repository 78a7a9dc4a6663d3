package unnamed;

/**
 * One file transfer the network service runs.
 */
public interface UploadTask {
}
