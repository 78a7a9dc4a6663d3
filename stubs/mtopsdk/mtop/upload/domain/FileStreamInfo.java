// Stand-in for the MTOP upload SDK's stream source of an upload.
package mtopsdk.mtop.upload.domain;

import java.io.InputStream;

public class FileStreamInfo {
    public long fileLength;
    private final InputStream inputStream;
    private final String fileName;

    public FileStreamInfo(InputStream inputStream, String fileName) {
        this.inputStream = inputStream;
        this.fileName = fileName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getFileName() {
        return fileName;
    }
}
