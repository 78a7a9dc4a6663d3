/*
 * Classifies photo result types held as bit flags, and turns a bitmap into a Base64 string. Two
 * combined masks are built once from the result-type flags, and each test checks whether the given
 * type shares any bit with one of them. The encoder returns null instead of throwing, both for a
 * null bitmap and for any failure while compressing or encoding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;
import com.taobao.cun.util.Base64Util;
import com.taobao.cun.util.CunLogger;

import java.io.ByteArrayOutputStream;

public class PhotoResultUtils {
    /**
     * 禁止实例化
     */
    private PhotoResultUtils() {
    }
    public static transient volatile IpChange $ipChange;

    /**
     * 路径或H5类型
     */
    private static final int FILE_PATH_H5_TYPE = GetPhotoResultType
            .combineResultType(GetPhotoResultType.FILEPATH, GetPhotoResultType.H5STRING);

    /**
     * 位图或BASE64类型
     */
    private static final int BITMAP_BASE64_TYPE = GetPhotoResultType
            .combineResultType(GetPhotoResultType.BITMAP, GetPhotoResultType.BASE64);

    /**
     * result类型是否是路径或者H5类型
     *
     * @param resultType 结果类型
     * @return boolean
     */
    public static boolean isFilePathOrH5Result(int resultType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("a.(I)Z", new Object[]{new Integer(
            resultType)})).booleanValue();}

        // True when at least one bit is set in both values, so a type that also carries other
        // flags still passes; a resultType of 0 always gives false.
        return (resultType & FILE_PATH_H5_TYPE) != 0;
    }

    /**
     * result类型是否是位图或者BASE64
     * @param resultType 结果类型
     * @return boolean
     */
    public static boolean isBitmapOrBase64Result(int resultType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("b.(I)Z", new Object[]{new Integer(
            resultType)})).booleanValue();}

        // Same shared-bit test as above, against the bitmap-or-Base64 mask, so one resultType can
        // pass both checks at once.
        return (resultType & BITMAP_BASE64_TYPE) != 0;
    }

    /**
     * 把位图转换为base64字符串
     *
     * @return base64字符串
     */
    @Nullable
    public static String bitmapToBase64(@Nullable Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{
                bitmap});
        }

        if (bitmap == null) {
            return null;
        }

        // 将Bitmap压缩为流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the encoder ignores the quality argument 100 and every pixel is
            // kept; large bitmaps give large arrays and strings, which is why OutOfMemoryError is
            // caught as well as Exception.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return Base64Util.encode(baos.toByteArray());
        } catch (Exception | OutOfMemoryError e) {
            CunLogger.logStackTrace(e);
            return null;
        } finally {
            IoUtils.closeQuietly(baos);
        }
    }
}
