/*
 * Non-instantiable holder of shared keys, a separator, folder names, error codes and size and
 * quality limits for the media code. ONE_MEGABYTE is 1024 × 1024 = 1,048,576 bytes.
 * PhotoPickerImpl replaces a null requested size with MAX_PHOTO_SIZE (2000 × 2000) and clamps each
 * larger dimension to 2000 on its own. It reports photo IDs that fail to parse with
 * ILLEGAL_PHOTO_ID_CODE.
 */
package com.taobao.cun.bundle.foundation.media;

import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

/**
 * 媒体仓库参数钥匙类
 */
public final class MediaConstants {
    /**
     * Throws even when reached by reflection, so no instance can exist.
     */
    private MediaConstants()  throws IllegalStateException {
        throw new IllegalStateException("shouldn't init instance!");
    }

    public static final String EXCLUDE_KEY = "exclude";
    public static final String CUSTOM_KEY = "customkey";
    /**
     * 按照"-"分隔
     */
    public static final String SEPARATOR = "-";
    public static final String FILE_ID_TYPE_KEY = "fileidtype";
    public static final String KIND_KEY = "kind";
    public static final String MINI_TYPE = "mini";
    public static final String FULL_TYPE = "full";
    public static final String MICRO_TYPE = "mirco";
    public static final String PATH_KEY = "path";
    /**
     * 不生成媒体缓存的标示隐藏文件
     */
    public static final String NO_MEDIA_FILE = ".nomedia";
    /**
     * 非法的PhotoId错误码
     */
    public static final int ILLEGAL_PHOTO_ID_CODE = 1000;
    public static final int FALLBACK_ERROR_CODE = 1001;

    /**
     * 应用作用域名字
     */
    public static final String APP_FOLDER_NAME = "Northwind";
    /**
     * 相册文件夹名字
     */
    public static final String PICTURES_FOLDER = "Pictures";
    public static final String MEDIA_FOLDER = "Media";
    public static final String TEMP_FOLDER = "Temp";
    public static final String PREVIEW_FILE_FOLDER = "PreviewFile";
    public static final String INTERNAL_PHOTO_FOLDER = "InternalPhoto";
    public static final String EXTERNAL_PHOTO_FOLDER = "ExternalPhoto";

    /**
     * 1M
     */
    public static final long ONE_MEGABYTE = 1024*1024;
    public static final int DEFAULT_QUALITY = 80;
    /**
     * 默认照片最大尺寸
     */
    public static final PhotoSize MAX_PHOTO_SIZE = new PhotoSize(2000, 2000);
}
