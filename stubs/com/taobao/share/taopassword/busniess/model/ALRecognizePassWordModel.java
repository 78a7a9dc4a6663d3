// Stand-in for the share-password SDK's recognition request (com.taobao.share.taopassword.busniess.model.ALRecognizePassWordModel).
package com.taobao.share.taopassword.busniess.model;

public class ALRecognizePassWordModel {
    /** "pic" to recognize the last picture; else the text is recognized. */
    public String type;
    public String text;
}
