/*
 * A Runnable that carries one upload request across threads. uploadFile posts it through
 * ExecutorManager, and run starts the upload through ApiServiceImpl.startUpload on the thread that
 * runs it.
 */
package com.taobao.cun.bundle.foundation.network;

import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;

public class UploadDispatchTask implements Runnable{
    public final ApiServiceImpl apiService;
    public final AusFileInfo info;
    public final UploadCallback listener;

    public UploadDispatchTask(ApiServiceImpl apiService,AusFileInfo info,UploadCallback listener){
        this.apiService=apiService;
        this.info=info;
        this.listener=listener;
    }

    @Override
    public void run(){
        ApiServiceImpl.startUpload(apiService,info,listener);
    }
}
