/*
 * Mutable set of parameters for one upload request: the file path or source, business code and
 * tag, owner nick, and the resume and skip-check flags. It also holds the listener to call on
 * completion. Each field is set and read through plain accessors with no validation, so callers
 * must fill in what the uploader needs. The request object itself is passed back to
 * UploadFinishListener.onFinish.
 */
package com.taobao.cun.bundle.foundation.network.upload;

public class UploadFileRequest {


    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 文件来源
     */
    private UploadSource fileInfo;

    /**
     * Business code for the upload; it appears in toString, but bizTag does not.
     */
    private String bizCode;

    /**
     * 淘宝nick
     */
    private String ownerNick;

    /**
     * Free-form tag kept with the request; only its setter and getter touch it.
     */
    private String bizTag;

    /**
     * 是否可续传, 默认true
     */
    private boolean resumable = true;

    /**
     * 是否跳过检查，默认false
     */
    private boolean skipCheck = false;

    /**
     * Notified with this request and the business result string; it may be null if never set.
     */
    private UploadFinishListener listener;

    @Override
    public String toString() {
        // The output covers filePath, fileInfo, bizCode, ownerNick, resumable and listener; the
        // listener prints through its own toString.
        return "UploadFileInfo [filePath=" + filePath + ", fileInfo=" + fileInfo + ", bizCode=" + bizCode + ", ownerNick=" + ownerNick + ", resumable=" + resumable + ", listener=" + listener + "]";
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public UploadSource getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(UploadSource fileInfo) {
        this.fileInfo = fileInfo;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getOwnerNick() {
        return ownerNick;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public String getBizTag() {
        return bizTag;
    }

    public void setBizTag(String bizTag) {
        this.bizTag = bizTag;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public UploadFinishListener getListener() {
        return this.listener;
    }

    public void setListener(UploadFinishListener listener) {
        this.listener = listener;
    }

    public boolean isSkipCheck() {
        return skipCheck;
    }

    public void setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }
}
