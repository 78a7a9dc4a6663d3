/*
 * Static helpers for video metadata, file existence, lenient number parsing, dp conversion and
 * screen size. getVideoDurationMs reads the duration through MediaMetadataRetriever and parses it
 * with parseLongOrDefault; the other helpers stand alone.
 */
package com.alibaba.triver.embed.video.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.IOException;

public class VideoUtils {
    public static long getVideoDurationMs(String path) {
        try {
            // A missing file gives 0 without opening a retriever, and any exception while reading
            // also gives 0, whereas an unparseable duration string gives -1.
            if (!new File(path).exists()) {
                return 0;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // If the duration key is absent, extractMetadata returns null, which Long.valueOf
            // rejects with NumberFormatException, so the result is -1.
            return parseLongOrDefault(strDuration);
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Unlike getVideoDurationMs, this does no existence check and catches nothing, so retriever
     * errors reach the caller; a missing rotation entry comes back as null.
     */
    public static String getVideoRotation(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        RVLogger.d("getVideoInf", "rotation:" + rotate);
        retriever.release();
        return rotate;
    }

    /**
     * 计算文件是否存在
     *
     * @param path 文件路径
     * @return 是否存在
     */
    public static boolean fileExists(String path) {
        // Any exception, such as from a null path, leaves the result false.
        boolean exists = false;
        try {
            File file = new File(path);
            exists = file.exists();
        } catch (Exception empty) {
            //empty
        }
        return exists;
    }

    /**
     * 安全解析浮点数
     *
     * @param str 浮点数字符串
     * @return 解析后浮点数
     */
    public static float parseFloatOrZero(String str) {
        float result = 0;
        try {
            // Null or malformed text yields 0; parseFloat also accepts forms such as "1e3".
            result = Float.valueOf(Float.parseFloat(str));
        } catch (final Exception empty) {
            //empty
        }
        return result;
    }

    /**
     * 安全解析长整数
     *
     * @param str 长整数字符串
     * @return 解析后长整数
     */
    public static long parseLongOrDefault(String str) {
        // NumberFormatException covers both null and malformed input: "12345" gives 12345, while
        // "abc" or null log a warning and give -1.
        long result = -1;
        try {
            result = Long.valueOf(str);
        } catch (NumberFormatException exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
        return result;
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dpToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest, e.g. 15 dp at density
        // 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fills a fresh DisplayMetrics from the default display; getScreenHeight differs only in
     * returning heightPixels.
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

}
