/*
 * Turns an image file into a string a web page can load. On API 18 and below it returns a content
 * URI that names the file path through the MediaProvider authority. On newer versions it inlines
 * the image as a base64 PNG data URI, decoding the file when no usable bitmap is given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.provider.MediaProvider;

import java.io.File;

/**
 * 转换工具类
 */

public final class BitmapUriHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Throwing here blocks instances even through reflection; the class has only static members.
     */
    private BitmapUriHelper() {
        throw new IllegalStateException("shouldn't init instance!");
    }

    @Nullable
    public static String encodeToDataUri(@Nullable String filePath, @Nullable Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{filePath, bitmap});
        }
        // Null is returned for an empty path, a missing file or a directory, before any bitmap
        // work.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists() || file.isDirectory()) {
            return null;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return buildContentUri(file.getAbsolutePath());
        } else {
            // 如果bitmap为空或被回收，则从文件解码
            if (null == bitmap || bitmap.isRecycled()) {
                bitmap = BitmapFactory.decodeFile(filePath);
            }
            // When the base64 text comes back null or empty, the method falls through to the null
            // return below.
            final String s = LocalSchemeChecker.toBase64(bitmap);
            if (!TextUtils.isEmpty(s)) {
                return "data:image/png;base64," + s;
            }
        }
        return null;
    }

    private static String buildContentUri(@NonNull String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{filePath});
        }
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority(MediaProvider.authority)
                .appendEncodedPath("photo")
                .appendEncodedPath("h5sting")
                .appendEncodedPath("filepath")
                .appendQueryParameter("path", filePath);
        return builder.build().toString();
    }

}
