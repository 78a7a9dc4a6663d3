package unnamed;

/**
 * A task the network client builds and runs.
 */
public interface UploadTask {
}
