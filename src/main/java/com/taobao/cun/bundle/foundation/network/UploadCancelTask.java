/*
 * A Runnable that reports one file's cancellation to its upload callback. isUploadAllowed posts it
 * through ExecutorManager after removing the pending entry.
 */
package com.taobao.cun.bundle.foundation.network;

import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;

public class UploadCancelTask implements Runnable{
    public final ApiServiceImpl apiService;
    public final UploadCallback listener;
    public final AusFileInfo info;

    public UploadCancelTask(ApiServiceImpl apiService,UploadCallback listener,AusFileInfo info){
        this.apiService=apiService;
        this.listener=listener;
        this.info=info;
    }

    @Override
    public void run(){
        // The listener must be non-null; isUploadAllowed only posts this when the callback exists.
        listener.onCancel(info);
    }
}
