// Stand-in for the file-upload SDK's (ARUP) result of one upload: the file's URL and the server's
// answer.
package unnamed;

import java.util.Map;

public class UploadTaskResult {
    private final String fileUrl;
    private final String bizResult;
    private final Map<String, String> result;

    public UploadTaskResult(String fileUrl, String bizResult, Map<String, String> result) {
        this.fileUrl = fileUrl;
        this.bizResult = bizResult;
        this.result = result;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getBizResult() {
        return bizResult;
    }

    public Map<String, String> getResult() {
        return result;
    }
}
