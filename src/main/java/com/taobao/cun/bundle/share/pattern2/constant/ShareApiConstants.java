/*
 * String constants for the share flow: MTOP API names with their versions, a separator, and the
 * content type names text, images and poster.
 */
package com.taobao.cun.bundle.share.pattern2.constant;

public class ShareApiConstants {
    public static final String SHARE_CONTENT = "shareContent";

    public static final String SEPARATOR= ",";

    /**
     * 获取分享内容mtop
     */
    public static final String CONTENT_GET_API="mtop.cuntao.middlepage.content.get";

    /**
     * Sent together with CONTENT_GET_API, since an MTOP call is named by its API and version.
     */
    public static final String CONTENT_GET_VERSION="1.0";

    /**
     * 生成淘口令mtop
     */
    public static final String GEN_PASSWORD_API="mtop.taobao.sharepassword.genpassword";

    public static final String GEN_PASSWORD_VERSION="1.0";

    /**
     * These three values match ShareChannelConstants.TEXT, IMAGES and POSTER.
     */
    public static final String TEXT_TYPE="text";

    public static final String IMAGES_TYPE="images";

    public static final String POSTER_TYPE="poster";

}
