package com.alibaba.triver.alibaba.api.network;

import java.io.File;
import java.util.Map;

import unnamed.UploadTask;

/**
 * One file a mini program hands to the file-upload service: its business type, path and the extra
 * values sent along.
 */
class UploadParams implements UploadTask {
    final String bizType;
    final String filePath;
    final Map<String, Object> extParams;
    /**
     * volatile, so a cancel() on one thread is seen by getStatus() on another.
     */
    private volatile boolean cancelled;

    UploadParams(String bizType, String filePath, Map<String, Object> extParams) {
        this.bizType = bizType;
        this.filePath = filePath;
        this.extParams = extParams;
    }

    @Override
    public String getTaskId() {
        // The same file under the same business type always gives the same id, e.g. bizType "a"
        // and "/x.jpg" give "a:/x.jpg".
        return bizType + ":" + filePath;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public int getStatus() {
        // 1 once cancelled, 0 before. Nothing sets it back.
        return cancelled ? 1 : 0;
    }

    @Override
    public File getFile() {
        return new File(filePath);
    }
}
