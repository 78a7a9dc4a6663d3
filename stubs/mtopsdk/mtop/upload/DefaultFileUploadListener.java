// Stand-in for the MTOP upload SDK's listener base: every callback does nothing until overridden.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class DefaultFileUploadListener implements FileUploadBaseListener {
    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onFinish(UploadFileInfo info, String url) {
    }

    public void onError(String errType, String errCode, String errMsg) {
    }

    public void onError(String errCode, String errMsg) {
    }

    public void onFinish(String url) {
    }
}
