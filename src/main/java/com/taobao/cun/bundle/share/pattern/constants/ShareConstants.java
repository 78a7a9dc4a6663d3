/*
 * Holds string keys and type tags for the share code as public constants; the class has no state
 * or behaviour.
 */
package com.taobao.cun.bundle.share.pattern.constants;

/**
 * 分享相关常量
 *
 */
public class ShareConstants {

    /**
     * Bundle传递，用于辨别来源
     */
    public static final String KEY_FROM_FLAG = "from_flag";

    public static final String KEY_SHARE_CONTENT = "shareContent";

    /**
     * 分享到是否支持微信
     */
    public static final String KEY_WECHAT_SWITCH = "orange_share_wechat_switch";

    /**
     * 微信SDK分享开关
     */
    public static final String KEY_WECHAT_SDK_SWITCH = "orange_share_wechat_sdk_switch";
    /**
     * 是否支持分享到QQ相关应用
     */
    public static final String KEY_QQ_SWITCH = "orange_share_qq_switch";


    public static final int BUFFER_SIZE = 128;

    /** 分享类型 **/
    /***SDK分享*/
    public static final String TYPE_SDK = "sdk";
    /**系统分享*/
    public static final String TYPE_SYSTEM = "system";
    /**打开App*/
    public static final String TYPE_OPEN_APP = "open_app";


}
