// Stand-in for the MTOP upload SDK's description of one upload.
package mtopsdk.mtop.upload.domain;

import mtopsdk.mtop.upload.FileUploadBaseListener;

public class UploadFileInfo {
    private String filePath;
    private String bizCode;
    private FileStreamInfo fileStreamInfo;
    private FileUploadBaseListener listener;
    private String ownerNick;
    private String privateData;
    private FileUploadTypeEnum type = FileUploadTypeEnum.NORMAL;
    private boolean useHttps;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public FileStreamInfo getFileStreamInfo() {
        return fileStreamInfo;
    }

    public void setFileStreamInfo(FileStreamInfo fileStreamInfo) {
        this.fileStreamInfo = fileStreamInfo;
    }

    public void setListener(FileUploadBaseListener listener) {
        this.listener = listener;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public void setPrivateData(String privateData) {
        this.privateData = privateData;
    }

    public void setType(FileUploadTypeEnum type) {
        this.type = type;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }
}
