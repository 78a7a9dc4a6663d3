// Stand-in for the share-password SDK's created password (com.taobao.share.taopassword.busniess.model.ALPassWordContentModel).
package com.taobao.share.taopassword.busniess.model;

public class ALPassWordContentModel {
    public String content;
    public String url;
}
