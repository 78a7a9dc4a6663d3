/*
 * Adapts MTOP file-upload callbacks to an EventData listener: the three-argument onError, onStart,
 * onProgress and the two-argument onFinish pass their values straight through.
 */
package com.taobao.cun.bundle.foundation.network;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import unnamed.EventData;

public class UploadEventForwarder implements FileUploadBaseListener
{
    public final ApiServiceImpl this$0;
    public final EventData val$mListener;
    
    public UploadEventForwarder(final ApiServiceImpl this$0, final EventData val$mListener) {
        this.this$0 = this$0;
        this.val$mListener = val$mListener;
    }
    
    @Override
    public void onError(final String errType, final String errCode, final String errMsg) {
        this.val$mListener.onError(errType, errCode, errMsg);
    }
    
    @Override
    public void onStart() {
        this.val$mListener.onStart();
    }
    
    @Override
    public void onProgress(final int progress) {
        this.val$mListener.onProgress(progress);
    }
    
    @Override
    public void onFinish(final UploadFileInfo uploadFileInfo, final String url) {
        // Only the URL is passed on; the UploadFileInfo is not forwarded.
        this.val$mListener.onFinish(url);
    }
    
    @Override
    public void onError(final String errCode, final String errMsg) {
    }
    
    @Override
    public void onFinish(final String url) {
    }
}
