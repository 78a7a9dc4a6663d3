package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File extensions and mime types of the files the app previews.
 */
public final class FileTypes {
    /**
     * Keys carry the leading dot and are lower case; mimeTypeOf looks them up in that form.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".jpeg", "image/jpeg");
        MIME_TYPES.put(".png", "image/png");
        MIME_TYPES.put(".gif", "image/gif");
        MIME_TYPES.put(".webp", "image/webp");
        MIME_TYPES.put(".pdf", "application/pdf");
        MIME_TYPES.put(".doc", "application/msword");
        MIME_TYPES.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put(".xls", "application/vnd.ms-excel");
        MIME_TYPES.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put(".ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put(".txt", "text/plain");
        MIME_TYPES.put(".zip", "application/zip");
        MIME_TYPES.put(".mp3", "audio/mpeg");
        MIME_TYPES.put(".mp4", "video/mp4");
    }

    private FileTypes() {
    }

    /**
     * Lower case, without a leading dot; null stays null.
     */
    @Nullable
    public static String normalizeExtension(@Nullable String extension) {
        if (extension == null) {
            return null;
        }
        // Locale.US keeps lower casing the same under locales such as Turkish, where "I" lowers
        // differently.
        String ext = extension.trim().toLowerCase(Locale.US);
        // Only one leading dot is removed: " .PNG " gives "png", but "..png" gives ".png".
        return ext.startsWith(".") ? ext.substring(1) : ext;
    }

    /**
     * The mime type of ".ext", or null for an unknown extension.
     */
    @Nullable
    public static String mimeTypeOf(@Nullable String dotExtension) {
        if (TextUtils.isEmpty(dotExtension)) {
            return null;
        }
        // The dot is required: "png" gives null. normalizeExtension returns no dot, so put "."
        // before its result when calling this.
        return MIME_TYPES.get(dotExtension.toLowerCase(Locale.US));
    }

    /**
     * Pictures are shown from their link; other files are downloaded first.
     */
    public static boolean isDirectlyViewable(@Nullable String mimeType) {
        // Null or non-image types mean the file is downloaded first.
        return mimeType != null && mimeType.startsWith("image/");
    }
}
