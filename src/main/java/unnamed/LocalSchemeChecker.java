package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;

import java.io.ByteArrayOutputStream;

/**
 * Which steps of a photo request a result set needs, and the base64 form of a bitmap.
 */
public final class LocalSchemeChecker {

    /**
     * Static helpers only. Never instantiated.
     */
    private LocalSchemeChecker() {
    }

    /**
     * The file step runs when a file path or an H5 string is asked for.
     */
    public static boolean isSupported(int resultFlags) {
        // Either flag is enough.
        return GetPhotoResultType.FILEPATH.isSupport(resultFlags)
            || GetPhotoResultType.H5STRING.isSupport(resultFlags);
    }

    /**
     * The image step runs when a bitmap or its base64 is asked for.
     */
    public static boolean needsBitmapLoad(int resultFlags) {
        return GetPhotoResultType.BITMAP.isSupport(resultFlags)
            || GetPhotoResultType.BASE64.isSupport(resultFlags);
    }

    /**
     * PNG bytes of the bitmap in base64 without line breaks; null for a missing or recycled bitmap.
     */
    @Nullable
    public static String toBase64(@Nullable Bitmap bitmap) {
        // Checked first because compressing a recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
