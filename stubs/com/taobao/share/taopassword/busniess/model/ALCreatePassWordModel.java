// Stand-in for the share-password SDK's creation request (com.taobao.share.taopassword.busniess.model.ALCreatePassWordModel).
package com.taobao.share.taopassword.busniess.model;

public class ALCreatePassWordModel {
    public String bizId;
    public String title;
    public String targetUrl;
    public String picUrl;
    public String templateId;
    public String popType;
    public String target;
    public String sourceType;

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
