package com.taobao.cun.bundle.share.pattern2.constant;

/**
 * 分享渠道与形式常量
 */
public class ShareChannelConstants {

    //分享至微信
    public static final String WX_PREFIX = "wx_";
    //分享至微信朋友圈
    public static final String WX_MOMENT_PREFIX = "wx_moment_";
    //分享至QQ
    public static final String QQ_PREFIX = "qq_";

    //分享形式-文字
    public static final String TEXT = "text";
    //分享形式-图片
    public static final String IMAGES = "images";
    //分享形式-海报
    public static final String POSTER = "poster";

    //分享至微信，按文字形式
    public static final String WX_TEXT = WX_PREFIX + TEXT;
    //分享至微信，按图片形式
    public static final String WX_IMAGES = WX_PREFIX + IMAGES;
    //分享至微信，按海报形式
    public static final String WX_POSTER = WX_PREFIX + POSTER;

    //分享至微信朋友圈，按文字形式
    public static final String WX_MOMENT_TEXT = WX_MOMENT_PREFIX + TEXT;
    //分享至微信朋友圈，按图片形式
    public static final String WX_MOMENT_IMAGES = WX_MOMENT_PREFIX + IMAGES;
    //分享至微信朋友圈，按海报形式
    public static final String WX_MOMENT_POSTER = WX_MOMENT_PREFIX + POSTER;

    //分享至QQ，按文字形式
    public static final String QQ_TEXT = QQ_PREFIX + TEXT;
    //分享至QQ，按图片形式
    public static final String QQ_IMAGES = QQ_PREFIX + IMAGES;
    //分享至QQ，按海报形式
    public static final String QQ_POSTER = QQ_PREFIX + POSTER;

    //分享至钉钉
    public static final String DINGTALK = "dingtalk";
    //分享至短信
    public static final String SMS = "sms";
    //保存文字至本地
    public static final String SAVE_TEXT = "save_text";
    //保存图片至本地
    public static final String SAVE_IMAGES = "save_images";
}
