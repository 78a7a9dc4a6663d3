package unnamed;

/**
 * Options for building a transfer task.
 */
public class DownloadConfig {
}
