/*
 * Static helpers for video metadata, file checks, number parsing that does not throw, and screen
 * or density conversions.
 */
package com.taobao.android.minivideo.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;

public class VideoUtils {

    public static long getVideoDuration(String path) {
        long duration = 0;
        try {
            if (!new File(path).exists()) {
                // A missing file, or any exception in reading it, yields 0.
                return duration;
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            String keyDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mmr.release();
            // If the duration metadata is null or not a number, parseLongSafe turns it into -1, so
            // callers may see 0 or -1 for failure.
            duration = parseLongSafe(keyDuration);
        } catch (Exception e) {
        }

        return duration;
    }

    public static String getVideoRotation(String path) throws IOException {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);

        // The rotation is returned as the raw metadata string and may be null. A failure to open
        // the source propagates to the caller.
        String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        Log.i("getVideoInf", "rotation:" + rotation);
        mmr.release();
        return rotation;
    }

    public static boolean isFileExists(String path) {
        boolean flag = false;
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return flag;
        }

    }

    public static float parseFloatSafe(String str) {
        float f = 0;
        try {
            // Any failure, including null input, returns 0.
            f = Float.valueOf(Float.parseFloat(str));
        } catch (Exception e) {
        }
        return f;
    }

    public static long parseLongSafe(String str) {
        // Only NumberFormatException is caught; a null string raises it, so null returns -1.
        long l = -1;
        try {
            l = Long.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return l;
    }


    public static int dpToPx(Context context, int dp) {
        float density = context.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28.
        return (int) ((float) dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Reads the default display's metrics through the window service; getScreenHeight repeats
        // this for the height.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
