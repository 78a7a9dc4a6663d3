// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest); only what the app calls.
package com.alibaba.ariver.kernel.common.network.download;

public class RVDownloadRequest {
    private String downloadUrl;
    private String downloadDir;
    private String downloadFileName;
    private boolean urgentResource;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    /** The file name to save as; null takes the URL's last part. */
    public String getDownloadFileName() {
        return downloadFileName;
    }

    public boolean isUrgentResource() {
        return urgentResource;
    }
}
