/*
 * Classifies image paths by substring match on the lowercased path, returning false for null or
 * empty input.
 */
package unnamed;

import android.text.TextUtils;

public class ImageFormatUtils {
    public static String[] SUPPORTED_IMAGE_FORMATS = {"png", "jpeg"};
    public static String GIF_FORMAT = "gif";

    public static boolean isPngOrJpeg(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        for (String imageSuffix : SUPPORTED_IMAGE_FORMATS) {
            // This is contains, not a suffix test: "a.PNG" and "jpeg/x.txt" both match, while
            // "a.jpg" does not, since only "jpeg" is listed.
            if (filePath.toLowerCase().contains(imageSuffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGif(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.toLowerCase().contains(GIF_FORMAT)) {
            return true;
        }
        return false;
    }
}
