/*
 * Helpers for media files: finding a Taobao folder on external storage and building timestamped
 * file names that callers join with the video or audio suffix.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaFileUtils {
    public static final String TAOBAO_DIR_NAME = "/Taobao/";
    public static String VIDEO_SUFFIX = ".mp4";
    public static String AUDIO_SUFFIX = ".aac";

    /**
     * Returns the folder path with a trailing slash and creates the folder if it is absent. When
     * storage is not mounted, it shows a toast and returns null.
     */
    public static String getStorageDir(Context context) {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            ToastHelper.showToast(context, "请查看您的SD卡是否存在! ");
            return null;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file = new File(externalStorageDirectory.toString() + TAOBAO_DIR_NAME);
        if (!file.exists()) {
            file.mkdir();
        }
        return externalStorageDirectory.toString() + TAOBAO_DIR_NAME;
    }

    /**
     * The result is "TB_", then a local yyyyMMdd_HHmmss timestamp, then str. So passing
     * VIDEO_SUFFIX gives TB_, an 8-digit date, an underscore, a 6-digit time and .mp4.
     */
    public static String createFileName(String str) {
        return "TB_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + str;
    }
}
