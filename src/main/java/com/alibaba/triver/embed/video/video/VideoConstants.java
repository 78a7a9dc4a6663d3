/*
 * Shared string keys, action names and labels for video picking. CropVideoTask sends its result
 * under the literal "get_vedio_info_from_album_action", which equals
 * ACTION_GET_VIDEO_INFO_FROM_ALBUM, so the two must change together.
 */
package com.alibaba.triver.embed.video.video;

public class VideoConstants {

    /**
     * The values spell "vedio" as written; any code that matches on them has to use the same
     * spelling.
     */
    public static final String ACTION_GET_VIDEO_INFO = "get_vedio_info_action";
    public static final String ACTION_GET_VIDEO_INFO_FROM_ALBUM = "get_vedio_info_from_album_action";

    public static final String KEY_VIDEO_MODEL = "vedio_model";

    public static final String TYPE_CAMERA = "camera";
    public static final String CAMERA_LABEL = "相机";

    public static final String TYPE_ALBUM = "album";
    public static final String ALBUM_LABEL = "相册";

    public static final String KEY_SELECT_VIDEO_INFO = "select_video_info";

    public static final String KEY_VIDEO_INFO = "video_info";
    public static final String KEY_PATH = "path";
    public static final String TAOBAO_DIR = "/Taobao/";
    public static final String FLAG_ENABLED = "1";
    public static final String KEY_VIDEO_SELECT_SEQ_ID = "VIDEO_SELECT_SEQ_ID";
    public static final String KEY_VIDEO_SEQ_ID = "VIDEO_SEQ_ID";
    public static final String VIDEO_ACTIVITY_CLASS = "com.taobao.miniapp.video.videoactivity";
    public static final String KEY_MAX_DURATION = "maxDuration";
    public static final String KEY_DURATION = "duration";
}
