// Stand-in for the MTOP upload SDK's listener of one upload.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(UploadFileInfo info, String url);

    void onError(String errType, String errCode, String errMsg);

    void onError(String errCode, String errMsg);

    void onFinish(String url);
}
