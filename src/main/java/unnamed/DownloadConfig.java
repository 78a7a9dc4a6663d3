package unnamed;

/**
 * Options of a download task built by the network client.
 */
public class DownloadConfig {
}
