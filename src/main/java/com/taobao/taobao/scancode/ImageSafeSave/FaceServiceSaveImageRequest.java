/*
 * Holds the parameters of one request to the saveImage service: the API name, the version, whether
 * ecode and session are needed, and the image string in img. The constructor fills fixed defaults,
 * and img stays null until setImg is called.
 */
package com.taobao.taobao.scancode.ImageSafeSave;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.FlowTracker;

/**
 * 图片图接口mtop请求
 */
public class FaceServiceSaveImageRequest implements IMTOPDataObject{
    
    //服务名字
    private  String API_NAME;
    //服务版本号
    private  String VERSION;
    //是否需要ecode参数
    private  boolean NEED_ECODE;
    //是否需要session
    private  boolean NEED_SESSION;

    private String  img;
    
    
    public  FaceServiceSaveImageRequest(){
        // Recording the tracking event is best effort. Any Throwable from the tracker is
        // swallowed, so it can never stop the request object from being built.
        try{
        	FlowTracker.getInstance().track("FaceService_request");
        }catch(Throwable e){	
        }
        API_NAME = "mtop.taobao.verify.verifyHuaBeiScanFaceService.saveImage";
     
        VERSION = "1.0";
        NEED_ECODE = true;
        NEED_SESSION = true;
        img = null;
    }

    
    public String getAPI_NAME() {
        return API_NAME;
    }


    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }


    public String getVERSION() {
        return VERSION;
    }


    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }


    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }


    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }


    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }


    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }


    /**
     * @return the img
     */
    public String getImg() {
        return img;
    }


    /**
     * @param img the img to set
     */
    public void setImg(String img) {
        this.img = img;
    }
    
    
}
