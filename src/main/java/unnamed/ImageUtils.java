/*
 * Bitmap helpers. The three other saveBitmap overloads all end in the File-plus-recycle variant,
 * which checks the bitmap, requires FileUtils.b(file) to be true, and writes the image with
 * Bitmap.compress at quality 100. yuvToBitmap turns an NV21 frame into a Bitmap by encoding it to
 * an in-memory JPEG and decoding that JPEG. Each method first reads the static $ipChange field. If
 * it holds an IpChange, the call goes to ipc$dispatch with a signature string instead of running
 * the local body; a null field fails the instanceof check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    public static transient volatile IpChange $ipChange;

    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        IpChange ipChange$ = ImageUtils.$ipChange;
        if (ipChange$ instanceof IpChange) return ((Boolean) ipChange$.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;Landroid/graphics/Bitmap$CompressFormat;)Z", new Object[]{bitmap, filePath, format})).booleanValue();
        // The path goes through FileUtils.c before delegating, and recycle defaults to false, so
        // the bitmap stays usable for the caller after the write.
        return saveBitmap(bitmap, FileUtils.c(filePath), format, false);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        IpChange ipChange$ = ImageUtils.$ipChange;
        if (ipChange$ instanceof IpChange) return ((Boolean) ipChange$.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ljava/io/File;Landroid/graphics/Bitmap$CompressFormat;)Z", new Object[]{bitmap, file, format})).booleanValue();
        return saveBitmap(bitmap, file, format, false);
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        IpChange ipChange$ = ImageUtils.$ipChange;
        if (ipChange$ instanceof IpChange) return ((Boolean) ipChange$.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;Landroid/graphics/Bitmap$CompressFormat;Z)Z", new Object[]{bitmap, filePath, format, new Boolean(recycle)})).booleanValue();
        return saveBitmap(bitmap, FileUtils.c(filePath), format, recycle);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        IpChange ipChange$ = ImageUtils.$ipChange;
        if (ipChange$ instanceof IpChange) return ((Boolean) ipChange$.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ljava/io/File;Landroid/graphics/Bitmap$CompressFormat;Z)Z", new Object[]{bitmap, file, format, new Boolean(recycle)})).booleanValue();
        // Returns false before any stream is opened for a null or zero-sized bitmap, or when
        // FileUtils.b(file) returns false.
        if (isInvalid(bitmap) || !FileUtils.b(file)) {
            return false;
        }
        System.out.println(bitmap.getWidth() + ", " + bitmap.getHeight());
        // Starts true, then takes the compress result, or becomes false if opening or writing the
        // file throws an IOException (FileNotFoundException included).
        boolean isSuccess = true;
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            isSuccess = bitmap.compress(format, 100, os);
            // Recycling happens only after compress has returned and only when the caller asks for
            // it; an already recycled bitmap is skipped so recycle is not called twice.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            // The stream is handed to FileUtils.a on every path, including as null when the
            // FileOutputStream constructor threw.
            FileUtils.a(os);
        }
        return isSuccess;
    }


    private static boolean isInvalid(Bitmap bitmap) {
        IpChange ipChange$ = ImageUtils.$ipChange;
        if (ipChange$ instanceof IpChange)
            return ((Boolean) ipChange$.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Z", new Object[]{bitmap})).booleanValue();
        // A zero width or height counts as invalid just like null; for example, a 0x480 bitmap is
        // rejected.
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    public static Bitmap yuvToBitmap(byte[] data, int width, int height) {
        IpChange $ipChange = ImageUtils.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Bitmap) $ipChange.ipc$dispatch("a.([BII)Landroid/graphics/Bitmap;", new Object[]{data, new Integer(width), new Integer(height)});
        }
        // The input must be NV21 bytes for the given width and height; passing null strides lets
        // YuvImage compute the default row strides.
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);

        // The output buffer starts at the raw frame size; for example, a 640x480 NV21 frame is
        // 640*480*1.5 = 460800 bytes.
        ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
        // The whole frame is encoded at quality 100, and a failed encode returns null instead of a
        // partial bitmap.
        if (!yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, os)) {
            return null;
        }
        byte[] tmp = os.toByteArray();
        // BitmapFactory.decodeByteArray returns null if the JPEG bytes cannot be decoded, so
        // callers must check for null on this path too.
        return BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
    }
}
