// Stand-in for the downloader SDK's options of a request, under its lost name.
package unnamed;

public class DownloadOptions {
    public String bizId;
    public String savePath;
    public String fileName;
    public int priority = 10;
}
