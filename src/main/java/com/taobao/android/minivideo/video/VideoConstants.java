/*
 * Shared string constants: action names for reporting video info, intent and bundle keys, source
 * names with their display labels, and a directory fragment.
 */
package com.taobao.android.minivideo.video;

public class VideoConstants {
    /**
     * The same text is used literally by the recording flow when the maximum duration is reached.
     */
    public static final String ACTION_GET_VIDEO_INFO = "get_video_info_action";
    /**
     * Sent by the crop task with the trimmed file's path.
     */
    public static final String ACTION_GET_VIDEO_INFO_FROM_ALBUM = "get_video_info_from_album_action";
    public static final String VIDEO_MODEL_KEY = "video_model";
    public static final String CAMERA_SOURCE = "camera";
    public static final String CAMERA_LABEL = "相机";
    public static final String ALBUM_SOURCE = "album";
    public static final String ALBUM_LABEL = "相册";
    public static final String SELECT_VIDEO_INFO_KEY = "select_video_info";
    public static final String VIDEO_INFO_KEY = "video_info";
    public static final String PATH_KEY = "path";

    /**
     * Starts and ends with a slash, so it can be joined between a root path and a file name.
     */
    public static final String TAOBAO_DIR = "/Taobao/";

    public static final String VALUE_ONE = "1";
    public static final String VIDEO_SELECT_SEQ_ID_KEY = "VIDEO_SELECT_SEQ_ID";
    public static final String VIDEO_SEQ_ID_KEY = "VIDEO_SEQ_ID";
    public static final String MINI_APP_VIDEO_ACTIVITY = "com.taobao.miniapp.video.videoactivity";
    public static final String MAX_DURATION_KEY = "maxDuration";
    public static final String DURATION_KEY = "duration";
}
