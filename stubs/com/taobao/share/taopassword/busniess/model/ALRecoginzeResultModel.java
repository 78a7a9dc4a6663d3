// Stand-in for the share-password SDK's recognition result (com.taobao.share.taopassword.busniess.model.ALRecoginzeResultModel).
package com.taobao.share.taopassword.busniess.model;

public class ALRecoginzeResultModel {
    public String password;
    public String url;
    public String picUrl;
    public String title;
    public String extendInfo;

    public String getExtendInfo() {
        return extendInfo;
    }
}
