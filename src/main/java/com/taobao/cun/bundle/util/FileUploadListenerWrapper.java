/*
 * Adapts mtop upload callbacks to an EventData delegate, forwarding start, progress, finish and
 * the three-argument error. When built from an UploadFileRequest, it uses the request's own
 * listener as the delegate and keeps the request so onFinish can hand it back. When built from an
 * EventData alone, task stays null.
 */
package com.taobao.cun.bundle.util;

import com.taobao.cun.bundle.foundation.network.upload.UploadFinishListener;
import com.taobao.cun.bundle.foundation.network.upload.UploadFileRequest;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import unnamed.EventData;

public class FileUploadListenerWrapper implements FileUploadBaseListener {

    public EventData delegate;
    public UploadFileRequest task;

    public FileUploadListenerWrapper(EventData delegate) {
        this.delegate = delegate;
    }

    public FileUploadListenerWrapper(UploadFileRequest task) {
        this.task = task;
        this.delegate = task.getListener();
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onProgress(int i) {
        delegate.onProgress(i);
    }

    /**
     * The mtop UploadFileInfo is ignored; an UploadFinishListener gets the original
     * UploadFileRequest instead.
     */
    @Override
    public void onFinish(UploadFileInfo uploadFileInfo, String s) {
        // Delegates that are not an UploadFinishListener receive only the result string, through
        // the plain onFinish.
        if (delegate instanceof UploadFinishListener) {
            ((UploadFinishListener)delegate).onFinish(task, s);
        } else {
            delegate.onFinish(s);
        }
    }

    @Override
    public void onError(String s, String s1, String detail) {
        delegate.onError(s, s1, detail);
    }

    /**
     * The two-argument onError and the one-argument onFinish are empty, so these mtop callbacks
     * never reach the delegate.
     */
    @Override
    public void onError(String s, String s1) {
    }

    @Override
    public void onFinish(String s) {
    }
}
