/*
 * Copies the media bundle's string resource ids into constants under the same names. The values
 * are read from R when the class loads, and the private constructor keeps the holder from being
 * made.
 */
package com.taobao.cun.bundle.foundation.media;

/**
 * Resource ids of the media bundle, taken from this package's generated R.
 */
public final class MediaResources {

    private MediaResources() {
    }

    /**
     * Named string to mirror R.string, so each name maps one to one.
     */
    public static final class string {
        public static final int cun_media_preview_textindicator = R.string.cun_media_preview_textindicator;
        public static final int cun_media_previewfile_canceled = R.string.cun_media_previewfile_canceled;
        public static final int cun_media_previewfile_invalid_filelink = R.string.cun_media_previewfile_invalid_filelink;
        public static final int cun_media_previewfile_invalid_filename = R.string.cun_media_previewfile_invalid_filename;
        public static final int cun_media_previewfile_invalid_filetype = R.string.cun_media_previewfile_invalid_filetype;
        public static final int cun_media_sdcard_not_mount = R.string.cun_media_sdcard_not_mount;
        public static final int cun_media_selectphoto_noselected = R.string.cun_media_selectphoto_noselected;
    }
}
