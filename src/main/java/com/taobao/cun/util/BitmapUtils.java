/*
 * Static helpers for Android bitmaps. They save and load images in external or app-private
 * storage, decode files, streams, byte arrays and content URIs at a reduced sample size, and apply
 * shape and effect transforms (rounded corners, circles, grayscale, reflections, scaling,
 * cropping, EXIF rotation). They also convert between dp and px and resolve content or document
 * URIs to file paths. Every method first reads the shared static $ipChange field; when it holds an
 * IpChange, the call and its boxed arguments go to ipc$dispatch and that result is returned
 * instead of running the body. Most decode helpers make two passes: a bounds-only decode fills
 * outWidth and outHeight, a sample size is derived from them, then a second decode with
 * inJustDecodeBounds cleared produces the pixels.
 */
package com.taobao.cun.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.RuntimeConfig;

/**
 * Holds no instance state; the only mutable shared value is the static $ipChange field, which
 * every method consults before doing its own work.
 */
public class BitmapUtils {
    /**
     * Read at the top of every method, including the private computeSampleSize; a null value fails
     * the instanceof test, so the method then runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Log tag passed to CunLogger by compressImageFile and getPathFromUri.
     */
    public static final String TAG = "t";

    /**
     * Delegates with quality 100 and FileHelper.configDirName as the folder, so when external
     * storage is mounted the file lands in the same directory that loadBitmap(Context, String)
     * reads from.
     */
    public static void saveBitmap(Context context, String name, Bitmap map) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{context, name, map});
            return;
        }
        saveBitmap(context, name, map, 100, FileHelper.configDirName);
    }

    /**
     * Does nothing unless map, name and context are all non-null. The target is the sdcardFolder
     * directory when external storage is mounted and the folder name is non-empty, otherwise the
     * app's private files area. The image is always written as PNG, which is lossless, so
     * Bitmap.compress ignores the quantity value for this format.
     */
    public static void saveBitmap(Context context, String name, Bitmap map, int quantity, String sdcardFolder) throws IOException {
        FileOutputStream fos;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/graphics/Bitmap;ILjava/lang/String;)V", new Object[]{context, name, map, Integer.valueOf(quantity), sdcardFolder});
            return;
        }
        if (map != null && name != null && context != null) {
            if (FileHelper.isExternalStorageMounted() && StringUtils.isNotEmpty(sdcardFolder)) {
                File dir = FileHelper.getDir(sdcardFolder);
                fos = new FileOutputStream(dir.getAbsolutePath() + File.separator + name);
            } else {
                // In private mode an existing file with this name is overwritten rather than
                // appended to.
                fos = context.openFileOutput(name, Context.MODE_PRIVATE);
            }
            // The whole image is compressed into memory first and then written to the file in a
            // single call, so the file only receives complete PNG data.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            map.compress(Bitmap.CompressFormat.PNG, quantity, baos);
            fos.write(baos.toByteArray());
            fos.close();
        }
    }

    /**
     * Returns null when context or name is null. It reads from FileHelper.configDirName when
     * external storage is mounted, otherwise from getFilesDir(). These are the locations the
     * three-argument saveBitmap writes to. BitmapFactory.decodeFile yields null when the file is
     * missing or not a decodable image.
     */
    public static Bitmap loadBitmap(Context context, String name) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{context, name});
        }
        if (context == null || name == null) {
            return null;
        }
        Bitmap byteImg = null;
        if (FileHelper.isExternalStorageMounted()) {
            File dir = FileHelper.getDir(FileHelper.configDirName);
            String imgPath = new File(dir, name).getAbsolutePath();
            byteImg = BitmapFactory.decodeFile(imgPath);
        } else {
            String imgPath = new File(context.getFilesDir(), name).getAbsolutePath();
            byteImg = BitmapFactory.decodeFile(imgPath);
        }
        return byteImg;
    }

    /**
     * Writes bitmap as a JPEG at the given quality (0 to 100) to path, replacing any existing
     * content; a null bitmap leaves the file untouched. As in saveBitmap, the bytes are compressed
     * fully into memory before the single write.
     */
    public static void saveJpeg(String path, Bitmap bitmap, int quality) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/graphics/Bitmap;I)V", new Object[]{path, bitmap, Integer.valueOf(quality)});
        } else if (bitmap != null) {
            FileOutputStream fos = new FileOutputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            fos.write(baos.toByteArray());
            fos.close();
        }
    }

    /**
     * Full-size decode with default options; returns null when the path cannot be read or decoded.
     */
    public static Bitmap loadBitmap(String imgPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{imgPath});
        }
        return BitmapFactory.decodeFile(imgPath);
    }

    /**
     * target is passed as maxNumOfPixels with no side limit, so it caps total pixels, not a side
     * length. For a 4000x3000 file and target 1,000,000: lowerBound = ceil(sqrt(12,000,000 /
     * 1,000,000)) = 4, calculateInSampleSize keeps 4, and the decode comes out at 1000x750 =
     * 750,000 pixels.
     */
    public static Bitmap loadSampledBitmap(String imgPath, int target) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{imgPath, Integer.valueOf(target)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixel memory; the
        // Options object is then reused for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inSampleSize = calculateInSampleSize(options, -1, target);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Takes the raw factor from computeSampleSize and rounds it up, so the result is at least the
     * raw factor and never lowers the pixel budget it enforces. Both limits accept -1 for no
     * limit.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/graphics/BitmapFactory$Options;II)I", new Object[]{options, Integer.valueOf(minSideLength), Integer.valueOf(maxNumOfPixels)})).intValue();
        }
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize = 1;
        // small sizes round up to a power of two, larger ones to a multiple of 8
        if (initialSize > 8) {
            // Example: a raw factor of 11 becomes ((11 + 7) / 8) * 8 = 16, and 17 becomes 24.
            roundedSize = ((initialSize + 7) / 8) * 8;
        } else {
            // Doubles from 1 until it reaches the raw factor: 5 goes 1, 2, 4, 8 and returns 8; 4
            // returns 4; a raw factor of 1 or less keeps 1.
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        }
        return roundedSize;
    }

    /**
     * Either argument may be -1 for "not set". lowerBound is the smallest factor that brings the
     * pixel count within maxNumOfPixels, and roundedSize is how many times minSideLength fits into
     * the shorter side. With no side limit the result is lowerBound. With no limits at all it is
     * 1. Otherwise it is roundedSize, raised to lowerBound when smaller. Example, 4000x3000 with
     * minSideLength 500 and no pixel limit: roundedSize = min(8, 6) = 6, lowerBound = 1, result 6.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Landroid/graphics/BitmapFactory$Options;II)I", new Object[]{options, Integer.valueOf(minSideLength), Integer.valueOf(maxNumOfPixels)})).intValue();
        }
        double w = options.outWidth;
        double h = options.outHeight;
        int roundedSize;
        // Dividing each side by n divides the pixel count by n squared, hence the square root;
        // ceil makes the factor large enough rather than just close.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        if (minSideLength == -1) {
            // A placeholder that lies above any lowerBound a typical image produces; it passes the
            // next comparison and is then replaced by lowerBound or 1.
            roundedSize = 128;
        } else {
            double side = minSideLength;
            roundedSize = (int) Math.min(Math.floor(w / side), Math.floor(h / side));
        }
        if (roundedSize < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        return minSideLength == -1 ? lowerBound : roundedSize;
    }

    /**
     * Produces a new ARGB_8888 bitmap of the same size; the input is not modified or recycled. A
     * rounded rectangle with corner radius pixels is drawn as a mask, then the source is drawn
     * with SRC_IN so only pixels inside the mask keep the source colours and the corners come out
     * transparent.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{bitmap, Integer.valueOf(pixels)});
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels so everything outside the mask stays transparent
        // after the SRC_IN pass.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source colour only where the mask was painted, scaled by the mask's
        // alpha, so the mask's own colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The output is a square whose side is the shorter side of the input. The input is
     * centre-cropped, masked to a circle, and optionally ringed with borderColor. The input itself
     * is left untouched.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap, int borderColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{bitmap, Integer.valueOf(borderColor)});
        }
        int width = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
        // Radius of the full square; the circle is drawn 3 pixels smaller so the 3-pixel stroke
        // stays inside the bitmap.
        int r = width >> 1;
        Bitmap backgroundBmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBmp);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(3.0f);
        // Example: for a 300x200 input, width is 200, r is 100 and the mask circle sits at (100,
        // 100) with radius 97.
        canvas.drawCircle(r, r, r - 3, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // centered square crop of the source
        Rect targetRect = new Rect((bitmap.getWidth() - width) >> 1, (bitmap.getHeight() - width) >> 1, (bitmap.getWidth() + width) >> 1, (bitmap.getHeight() + width) >> 1);
        // For 300x200 the source rectangle is (50, 0, 250, 200), which is scaled one-to-one into
        // this 200x200 destination.
        Rect drawRect = new Rect(0, 0, width, width);
        canvas.drawBitmap(bitmap, targetRect, drawRect, paint);
        // A borderColor of 0 skips the ring, leaving only the masked image.
        if (borderColor != 0) {
            // Clearing SRC_IN lets the ring paint over the image normally instead of being clipped
            // to the mask.
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(10);
            // setColor replaces the whole ARGB value, including the alpha set just above, so the
            // ring's opacity is the alpha carried in borderColor.
            paint.setColor(borderColor);
            canvas.drawCircle(r, r, r - 3, paint);
        }
        return backgroundBmp;
    }

    /**
     * Changes the drawable in place and returns nothing. A saturation of 0 in the colour matrix
     * maps every colour to its gray level.
     */
    public static void toGrayscale(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{drawable});
            return;
        }
        // mutate gives this drawable its own state, so the colour filter does not spread to other
        // drawables loaded from the same resource.
        drawable.mutate();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        drawable.setColorFilter(f);
    }

    /**
     * Overwrites file in place with a downsampled, upright JPEG at quality 70. maxWH goes to
     * calculateInSampleSize as maxNumOfPixels, so it bounds total pixels rather than a side. A
     * null or missing file, or one that cannot be decoded, returns without touching the file.
     * Errors opening or writing the output are logged through CunLogger instead of thrown.
     */
    public static void compressImageFile(File file, int maxWH) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;I)V", new Object[]{file, Integer.valueOf(maxWH)});
        } else if (file != null && file.exists()) {
            FileOutputStream fos = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // Same pixel-budget sampling as loadSampledBitmap; for a 4000x3000 photo and maxWH of
            // 1,000,000 the decode is 1000x750.
            options.inSampleSize = calculateInSampleSize(options, -1, maxWH);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = null;
            Bitmap tempMap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (tempMap == null) {
                return;
            }
            // The re-encoded JPEG carries no orientation tag, so the pixels themselves are turned
            // upright. The rotation must be read here, before the output stream below truncates
            // the file.
            Bitmap rotatedBitmap = rotateBitmap(readExifRotation(file.getAbsolutePath()), tempMap);
            try {
                // Opening the stream empties the file at once, so every read of the original file
                // has to be finished by this point.
                fos = new FileOutputStream(file);
                bitmap = rotatedBitmap;
            } catch (FileNotFoundException e) {
                CunLogger.error(TAG, "compressError,FileNotFoundException", e);
            }
            try {
                // The stream is flushed and closed only when compress reports success.
                if (fos != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                CunLogger.error(TAG, "compressError,IOException", e);
            }
        }
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF rotation tags and 0 for everything else. If the
     * file's EXIF data cannot be read, the IOException is printed and 0 is returned as well.
     */
    public static int readExifRotation(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{path})).intValue();
        }
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL. That value, and any orientation other
            // than the three rotations below (including the mirrored ones), yields 0 degrees.
            int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Rotates clockwise by rotate degrees into a new bitmap with bilinear filtering. createBitmap
     * sizes the result to the rotated bounds, so 90 and 270 swap width and height: a 4000x3000
     * image comes back 3000x4000. The input is not recycled here.
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(ILandroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{Integer.valueOf(rotate), bitmap});
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns null for a null activity or URI. Two file-URI prefixes are rewritten by string
     * handling to the external storage directory; anything else is resolved through
     * getRealPathFromUri from KITKAT on, or through a managed query on the "_data" column below
     * it.
     */
    public static String getPathFromUri(Activity act, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/net/Uri;)Ljava/lang/String;", new Object[]{act, uri});
        }
        if (act == null || uri == null) {
            return null;
        }
        // Uri.decode turns percent escapes back into characters, so "%20" becomes a space before
        // the prefix tests and in the returned path.
        String uriString = Uri.decode(uri.toString());
        String prefixSdcardMtn = "file://mtn/sdcard" + File.separator;
        String prefixSdcard = "file://sdcard" + File.separator;
        if (uriString.startsWith(prefixSdcardMtn)) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + uriString.substring(prefixSdcardMtn.length());
        }
        if (uriString.startsWith(prefixSdcard)) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + uriString.substring(prefixSdcard.length());
        }
        String filename = null;
        String[] filePathColumn = {"_data"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filename = getRealPathFromUri(act, uri);
        } else {
            // managedQuery ties the cursor to the activity's lifecycle. Only the first row is
            // read, and filename stays null when the cursor is null or empty.
            Cursor cursor = act.managedQuery(uri, filePathColumn, (String) null, (String[]) null, (String) null);
            if (cursor != null) {
                // Throws IllegalArgumentException when the provider has no "_data" column; that
                // exception is not caught in this method.
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    filename = cursor.getString(columnIndex);
                }
            }
            try {
                // Below ICE_CREAM_SANDWICH the cursor is closed here; from that level on it is
                // left to the activity that manages it. Any failure while closing is only logged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                CunLogger.warn(TAG, "error:" + e);
            }
        }
        return filename;
    }

    /**
     * Uses the density of the application returned by RuntimeConfig, so no Context is needed.
     * Rounding goes half away from zero.
     */
    public static int dipToPx(int dip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{Integer.valueOf(dip)})).intValue();
        }
        float density = RuntimeConfig.getApplication().getResources().getDisplayMetrics().density;
        int sign = 1;
        if (dip < 0) {
            sign = -1;
        }
        // Adding 0.5 with the value's sign before truncating toward zero rounds both ways alike.
        // At density 2.75, 10 gives 27.5 + 0.5 = 28 and -10 gives -27.5 - 0.5 = -28.
        float px = (dip * density) + (sign * 0.5f);
        return (int) px;
    }

    /**
     * Reads only the header via a bounds decode, so no pixel memory is allocated. The map always
     * holds the keys "height" and "width"; when the file cannot be decoded both values are -1.
     */
    public static Map<String, Integer> getImageSize(String imgPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{imgPath});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        BitmapFactory.decodeFile(imgPath, options);
        Map<String, Integer> map = new HashMap<>();
        map.put("height", Integer.valueOf(options.outHeight));
        map.put("width", Integer.valueOf(options.outWidth));
        return map;
    }

    public static String generateKey(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        // Deterministic: the same url always gives the same key. The first part is a name-based
        // UUID of the url's bytes in the platform default charset, and the second is
        // String.hashCode, joined by "_".
        return UUID.nameUUIDFromBytes(url.getBytes()).toString() + "_" + url.hashCode();
    }

    public static int dpToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, Float.valueOf(dp)})).intValue();
        }
        // Rounds to the nearest pixel for non-negative dp by adding 0.5 before truncation; at
        // density 3, 1.3 dp gives 3.9 + 0.5 = 4.4, which becomes 4.
        float px = (context.getResources().getDisplayMetrics().density * dp) + 0.5f;
        return (int) px;
    }

    /**
     * The result is rounded to a whole number of dp before being widened to float, so no fraction
     * is ever returned.
     */
    public static float pxToDp(Context context, int px) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;I)F", new Object[]{context, Integer.valueOf(px)})).floatValue();
        }
        // At density 3, 10 px gives 3.33 + 0.5 = 3.83, which truncates to 3 and is returned as
        // 3.0.
        int dp = (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
        return dp;
    }

    /**
     * Builds a new ARGB_8888 image with the original on top, then a 4-pixel strip in the default
     * Paint colour, then a vertically flipped copy of part of the original faded by a gradient. It
     * recycles originalImage, so callers must use only the returned bitmap afterwards.
     * reflectionHeight must be at least 1, and twice it must not exceed the original height,
     * otherwise createBitmap throws; for a 200-pixel image that means roughly 0.005 <= ratio <=
     * 0.5.
     */
    public static Bitmap addReflection(Bitmap originalImage, float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;F)Landroid/graphics/Bitmap;", new Object[]{originalImage, Float.valueOf(ratio)});
        }
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        // A y-scale of -1 flips the copied rows upside down.
        matrix.preScale(1.0f, -1.0f);
        int reflectionHeight = (int) (height * ratio);
        // Copies rows reflectionHeight to 2 * reflectionHeight - 1. With height 200 and ratio 0.5
        // that is rows 100 to 199, flipped, giving a 100-row reflection.
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, reflectionHeight, width, reflectionHeight, matrix, false);
        // With height 200 and ratio 0.5 the output is 300 rows tall: rows 0 to 199 hold the
        // original, rows 200 to 203 the strip, and the reflection is drawn from row 204.
        int outImgHeight = (int) (height * (ratio + 1.0f));
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, outImgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(originalImage, 0.0f, 0.0f, (Paint) null);
        Paint defaultPaint = new Paint();
        canvas.drawRect(0.0f, height, width, height + 4, defaultPaint);
        canvas.drawBitmap(reflectionImage, 0.0f, height + 4, (Paint) null);
        Paint paint = new Paint();
        // The gradient runs vertically from the original's bottom edge to 4 rows below the
        // bitmap's end. With CLAMP, rows beyond the end keep the end colour.
        paint.setShader(new LinearGradient(0.0f, originalImage.getHeight(), 0.0f, bitmapWithReflection.getHeight() + 4, 1895825407, 16777215, Shader.TileMode.CLAMP));
        // DST_IN multiplies what is already drawn by the gradient's alpha row by row, so the strip
        // and reflection fade according to the two gradient colours while their own colours are
        // kept.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0.0f, height, width, bitmapWithReflection.getHeight() + 4, paint);
        // Both the caller's bitmap and the temporary flipped copy are released here; the output no
        // longer depends on either.
        originalImage.recycle();
        reflectionImage.recycle();
        return bitmapWithReflection;
    }

    /**
     * Fixed-proportion variant. Unlike the ratio version, it leaves originalImage unrecycled, uses
     * a 2-pixel strip, and sizes the output to height + height / 3 + 2. The output therefore shows
     * only part of the flipped lower half.
     */
    public static Bitmap addReflection(Bitmap originalImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{originalImage});
        }
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        // Takes the lower half of the image; for height 300 that is rows 150 to 299, and after the
        // flip the first reflected row is the original's bottom row.
        int reflectionHeight = height / 2;
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, reflectionHeight, width, reflectionHeight, matrix, false);
        // For height 300 the output is 402 rows: the reflection starts at row 302, so 100 of its
        // 150 rows fit, mirroring source rows 299 down to 200.
        int outImgHeight = height + (height / 3) + 2;
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, outImgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(originalImage, 0.0f, 0.0f, (Paint) null);
        Paint defaultPaint = new Paint();
        canvas.drawRect(0.0f, height, width, height + 2, defaultPaint);
        canvas.drawBitmap(reflectionImage, 0.0f, height + 2, (Paint) null);
        Paint paint = new Paint();
        // MIRROR tiling reverses the gradient beyond its end. The gradient ends at the bitmap's
        // last row, so the drawn rectangle stays within one run of it.
        paint.setShader(new LinearGradient(0.0f, originalImage.getHeight(), 0.0f, bitmapWithReflection.getHeight(), 1895825407, 16777215, Shader.TileMode.MIRROR));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0.0f, height, width, bitmapWithReflection.getHeight(), paint);
        return bitmapWithReflection;
    }

    /**
     * Writes bitmap as JPEG at quality 80. A null or empty path does nothing, and the file is
     * created first when absent. FileNotFoundException and close errors are printed and swallowed.
     * An IOException from createNewFile and failures from compress propagate to the caller.
     */
    public static void saveJpeg(String path, Bitmap bitmap) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{path, bitmap});
        } else if (path != null && !"".equals(path)) {
            File file = new File(path);
            FileOutputStream fos = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                // The stream is flushed and closed in the finally block whether or not compress
                // succeeds.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Decodes a raw resource stream without density scaling. RGB_565 uses 2 bytes per pixel and
     * has no alpha channel, so transparent areas of the resource do not survive. The opened stream
     * is handed to the decoder and not closed here.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/content/Context;I)Landroid/graphics/Bitmap;", new Object[]{context, Integer.valueOf(resId)});
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, (Rect) null, opts);
    }

    /**
     * Saves through saveJpeg(path, bitmap) and then recycles the bitmap, so the caller must not
     * use it afterwards. If saveJpeg throws, the exception propagates before the recycle and the
     * bitmap stays usable.
     */
    public static void saveAndRecycle(String path, Bitmap bitmap) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{path, bitmap});
            return;
        }
        saveJpeg(path, bitmap);
        // The isRecycled test makes a second call with an already-recycled bitmap harmless at this
        // step.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Copies the content behind uri into tmpPath in 2048-byte chunks, replacing any previous file
     * content. Every exception is printed and swallowed, so the method returns normally even when
     * the copy stopped early, and any bytes already written stay in the file.
     */
    public static void copyUriToFile(Context context, String tmpPath, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/net/Uri;)V", new Object[]{context, tmpPath, uri});
            return;
        }
        File file = new File(tmpPath);
        byte[] buf = new byte[2048];
        InputStream is = null;
        FileOutputStream os = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the output before the input means the target file is already emptied even if
            // the URI then fails to open.
            os = new FileOutputStream(file);
            is = context.getContentResolver().openInputStream(uri);
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                // Only len bytes are written, because the final read usually fills less than the
                // whole 2048-byte buffer.
                os.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First narrows the image to maxWidth, keeping its aspect ratio, then keeps only the top rows
     * so the height is at most width * ratio. Example: 1200x1600 with maxWidth 600 and ratio 1.0
     * becomes 600x800, then the top 600 rows, giving 600x600. When scaling happens, scaleToWidth
     * recycles the bitmap that was passed in.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int maxWidth, float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;IF)Landroid/graphics/Bitmap;", new Object[]{bitmap, Integer.valueOf(maxWidth), Float.valueOf(ratio)});
        }
        if (bitmap.getWidth() > maxWidth) {
            bitmap = scaleToWidth(bitmap, maxWidth);
        }
        // ratio is height over width; an image already no taller than this is returned uncropped.
        int height = (int) (bitmap.getWidth() * ratio);
        if (bitmap.getHeight() > height) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
        }
        return bitmap;
    }

    /**
     * Returns null for null, and returns the same bitmap when both sides are already within max.
     * Otherwise it returns a new scaled bitmap and recycles the input, so callers must keep only
     * the return value. Scaling uses nearest-neighbour sampling because filtering is off.
     */
    public static Bitmap scaleToMax(Bitmap bitmap, float max) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;F)Landroid/graphics/Bitmap;", new Object[]{bitmap, Float.valueOf(max)});
        }
        if (bitmap == null) {
            return null;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (w > max || h > max) {
            // the longer side becomes max, the other keeps the aspect ratio
            float nw = max;
            float nh = max;
            if (w > h) {
                // Example: 4000x3000 with max 1000 gives nh = 1000 / 4000 * 3000 = 750, so the
                // result is 1000x750.
                nh = max / w * h;
            } else {
                // Example: 3000x4000 with max 1000 gives nw = 3000 * 0.25 = 750, so the result is
                // 750x1000; a square image also takes this branch.
                nw = w * (max / h);
            }
            int width = (int) nw;
            int height = (int) nh;
            Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, false);
            bitmap.recycle();
            return result;
        }
        return bitmap;
    }

    /**
     * Only shrinks: a null bitmap returns null, and one no wider than width comes back unchanged.
     * A wider one is replaced by a scaled copy and the input is recycled.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, float width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("c.(Landroid/graphics/Bitmap;F)Landroid/graphics/Bitmap;", new Object[]{bitmap, Float.valueOf(width)});
        }
        if (bitmap == null) {
            return null;
        }
        float w = bitmap.getWidth();
        if (w > width) {
            float ratio = width / w;
            // Example: 1200x900 scaled to width 600 gives ratio 0.5 and nh = 450; the fractional
            // height is truncated.
            int nh = (int) (bitmap.getHeight() * ratio);
            Bitmap result = Bitmap.createScaledBitmap(bitmap, (int) width, nh, false);
            bitmap.recycle();
            return result;
        }
        return bitmap;
    }

    /**
     * Scales each axis independently to reach dstWidth by dstHeight, with filtering on, and
     * returns a new bitmap; the input is not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{src, Integer.valueOf(dstWidth), Integer.valueOf(dstHeight)});
        }
        int originalWidth = src.getWidth();
        int originalHeight = src.getHeight();
        float scaleWidth = (float) dstWidth / originalWidth;
        float scaleHeight = (float) dstHeight / originalHeight;
        // A non-positive target on an axis falls back to scale 1 on that axis. Example: 400x300 to
        // 200x0 gives scales 0.5 and 1.0, producing 200x300.
        if (scaleWidth <= 0.0f) {
            scaleWidth = 1.0f;
        }
        if (scaleHeight <= 0.0f) {
            scaleHeight = 1.0f;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, originalWidth, originalHeight, matrix, true);
    }

    /**
     * Reads the whole stream into memory, so the stream is consumed but left open for the caller
     * to close. An IOException while reading returns null. The sample factor is the longer side
     * divided by the requested size on that same axis.
     */
    public static Bitmap decodeSampledStream(InputStream in, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/io/InputStream;II)Landroid/graphics/Bitmap;", new Object[]{in, Integer.valueOf(width), Integer.valueOf(height)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        byte[] data;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        // Integer division picks the factor. For 4000x3000 requested at 1000x1000 the wider side
        // gives 4, so the decode is 1000x750. An image already smaller than requested gives 0,
        // which the next line turns into 1.
        int ratio = options.outWidth > options.outHeight ? options.outWidth / width : options.outHeight / height;
        // BitmapFactory treats inSampleSize as a power of two and rounds down, so a computed 3
        // decodes at half size rather than a third.
        options.inSampleSize = ratio <= 0 ? 1 : ratio;
        // The stream is read once into memory, so both passes decode the same bytes.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeSampledFile(String filePath, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;II)Landroid/graphics/Bitmap;", new Object[]{filePath, Integer.valueOf(width), Integer.valueOf(height)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // Same rule as the stream version: landscape images divide by width, and square or
        // portrait ones by height. For 3000x4000 requested at 1000x1000, 4000 / 1000 gives 4.
        int ratio = options.outWidth > options.outHeight ? options.outWidth / width : options.outHeight / height;
        options.inSampleSize = ratio <= 0 ? 1 : ratio;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Bounds are read first; an image that already fits within max on both sides is decoded at
     * full size with default options.
     */
    public static Bitmap decodeSampledFileToMax(String filePath, int max) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{filePath, Integer.valueOf(max)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= max && options.outHeight <= max) {
            return BitmapFactory.decodeFile(filePath);
        }
        // Example: 2500x1000 with max 1000 gives 2500 / 1000 = 2, so the decode is about 1250x500;
        // the result can still exceed max because the division truncates.
        int ratio = options.outWidth > options.outHeight ? options.outWidth / max : options.outHeight / max;
        int sampleSize = ratio <= 0 ? 1 : ratio;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Looks only at the width. For a wide image the factor is outWidth / max, which is at least 1
     * here; an image no wider than max decodes at full size whatever its height.
     */
    public static Bitmap decodeScaledFile(String filePath, int max) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("c.(Ljava/lang/String;I)Landroid/graphics/Bitmap;", new Object[]{filePath, Integer.valueOf(max)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth > max) {
            // Example: width 3000 and max 1000 give a factor of 3, which the decoder applies as 2,
            // giving 1500 pixels across.
            int ratio = options.outWidth / max;
            options.inJustDecodeBounds = false;
            options.inSampleSize = ratio;
            return BitmapFactory.decodeFile(filePath, options);
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Byte-array form of decodeSampledStream with the same factor rule; the array is decoded twice
     * and never copied.
     */
    public static Bitmap decodeSampledByteArray(byte[] bytes, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.([BII)Landroid/graphics/Bitmap;", new Object[]{bytes, Integer.valueOf(width), Integer.valueOf(height)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;
        // For 800x600 bytes requested at 400x400 the factor is 800 / 400 = 2, giving 400x300.
        int ratio = options.outWidth > options.outHeight ? options.outWidth / width : options.outHeight / height;
        options.inSampleSize = ratio <= 0 ? 1 : ratio;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static Bitmap decodeSampledFile(String filePath, int width, int height, Bitmap.Config constraint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;IILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;", new Object[]{filePath, Integer.valueOf(width), Integer.valueOf(height), constraint});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // The chosen config, for example RGB_565, applies to the second, pixel-producing decode
        // only; the sample factor follows the same rule as the three-argument decodeSampledFile.
        options.inPreferredConfig = constraint;
        int ratio = options.outWidth > options.outHeight ? options.outWidth / width : options.outHeight / height;
        options.inSampleSize = ratio <= 0 ? 1 : ratio;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Opens the URI twice, once for the bounds and once for the pixels. Open and close failures
     * are printed and the decode continues with whatever stream is available. The result uses
     * RGB_565, so it carries no alpha, and the factor is the longer side over the requested size
     * on that axis. Both opened streams are closed before returning.
     */
    public static Bitmap decodeSampledUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;II)Landroid/graphics/Bitmap;", new Object[]{context, uri, Integer.valueOf(reqWidth), Integer.valueOf(reqHeight)});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = false;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.decodeStream(inputStream, (Rect) null, options);
        // the bounds pass consumed the stream, so it is opened again for the real decode
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        options.inJustDecodeBounds = false;
        // Example: a 4000x3000 image requested at 800x600 gives 4000 / 800 = 5, which the decoder
        // applies as 4, giving 1000x750.
        int ratio = options.outWidth > options.outHeight ? options.outWidth / reqWidth : options.outHeight / reqHeight;
        options.inSampleSize = ratio <= 0 ? 1 : ratio;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, (Rect) null, options);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Same masking steps as toRoundedCorners: a rounded rectangle of radius pixels is drawn, then
     * the source with SRC_IN. Only the mask colour is written as a string here. The result is a
     * new same-size bitmap and the input is not recycled.
     */
    public static Bitmap roundCornersWithColor(Bitmap bitmap, int pixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("c.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{bitmap, Integer.valueOf(pixels)});
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#FF424242"));
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Unlike the two-argument overload, this one keeps the input's full size and draws no border.
     * A centred circle is the mask, and everything outside it comes out transparent.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{bitmap});
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#FF424242"));
        // The radius is half the shorter side.
        canvas.drawCircle(bitmap.getWidth() >> 1, bitmap.getHeight() >> 1, min >> 1, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rectangle draws the whole input, and the destination matches the output
        // size, so no scaling occurs.
        canvas.drawBitmap(bitmap, (Rect) null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        return output;
    }

    /**
     * Maps a URI to a file-system path or returns null. Document URIs are classified by authority,
     * plain content URIs are queried for "_data" through getDataColumn, and file URIs return their
     * path. A document URI from any other authority falls through to the final null.
     */
    @TargetApi(19)
    public static String getRealPathFromUri(Context context, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)Ljava/lang/String;", new Object[]{context, uri});
        }
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                // Example: the id "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage directory followed by "/DCIM/a.jpg"; other volumes
                // return null.
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id carries the file path and an "msf:" id a media store row; any other
                // download document id is parsed as a long.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                } else if (id.startsWith("msf:")) {
                    // The text after "msf:" is used as the _id in a query against the external
                    // Files collection.
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{id.substring(4)});
                }
                // An id that is not a number makes Long.valueOf throw NumberFormatException, which
                // leaves this method uncaught.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                return getDataColumn(context, contentUri, (String) null, (String[]) null);
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                // Example: "image:42" selects the Images collection and is queried with _id = 42.
                // A type other than image, video or audio leaves contentUri null for the query.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String[] selectionArgs = {split[1]};
                return getDataColumn(context, contentUri, "_id=?", selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content URI that is not a document is queried directly for its "_data" column.
            return getDataColumn(context, uri, (String) null, (String[]) null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                // A file URI already holds the path and needs no query.
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Queries a single "_data" column and returns its value from the first row. Null comes back
     * when the provider returns no cursor or no rows. The cursor is closed in every case, but
     * exceptions from the query itself propagate to the caller.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, uri, selection, selectionArgs});
        }
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Throws IllegalArgumentException when the provider's cursor has no "_data" column;
            // the finally block still closes the cursor.
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Authority test for the external storage documents provider; a null authority returns false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/net/Uri;)Z", new Object[]{uri})).booleanValue();
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Authority test for the downloads documents provider; getRealPathFromUri uses it to choose
     * the download-id parsing branch.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/net/Uri;)Z", new Object[]{uri})).booleanValue();
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Authority test for the media documents provider, whose ids take the form type:id.
     */
    public static boolean isMediaDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/net/Uri;)Z", new Object[]{uri})).booleanValue();
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
