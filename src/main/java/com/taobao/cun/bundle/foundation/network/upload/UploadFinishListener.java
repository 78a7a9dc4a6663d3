/*
 * Completion callback that receives the request together with its business result string.
 */
package com.taobao.cun.bundle.foundation.network.upload;

import unnamed.EventData;

public interface UploadFinishListener extends EventData{

    /**
     * 完成回调
     */
    void onFinish(UploadFileRequest info, String bizResult);
}
