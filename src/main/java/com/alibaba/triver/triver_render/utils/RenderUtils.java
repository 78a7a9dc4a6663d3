/*
 * Static helpers that capture views as bitmaps and save bitmaps either as files in the app cache
 * directory or into the device media store. saveBitmap drives saving: it may first shrink the
 * bitmap with scaleBitmap, then picks saveToCacheFile or saveToAlbum by the toDCIM flag and
 * returns a file path or a content URL string. The class also issues increasing ids from a shared
 * atomic counter and reports whether the app is debuggable.
 */
package com.alibaba.triver.triver_render.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class RenderUtils {
    private static final String TAG = "RenderUtils";
    /**
     * Starts at 1 and only nextId advances it, so the first id returned is 2; the atomic add keeps
     * ids distinct across threads.
     */
    private static AtomicInteger counter = new AtomicInteger(1);

    public static int nextId(){
        return counter.addAndGet(1);
    }

    /**
     * Enables the drawing cache on the window's decor view so the returned bitmap covers the whole
     * window.
     */
    public static Bitmap getActivityDrawingCache(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        return activity.getWindow().getDecorView().getDrawingCache();
    }

    public static Bitmap captureView(View view) {
        return buildViewDrawingCache(view);
    }

    /**
     * The edge limits apply only when isWorker is true, and quality and fileType only in the cache
     * branch. The cache branch yields an absolute file path, or null if writing fails; the album
     * branch yields the media store's content URL string.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, boolean toDCIM, int quality,
                                    long maxLongEdge, long maxShortEdge, String fileType, boolean isWorker) throws IOException {
        if(bitmap == null) {
            throw new RuntimeException("bitmap is null");
        }
        if (isWorker) {
            bitmap = scaleBitmap(bitmap, maxLongEdge, maxShortEdge);
        }
        String resultPath = null;
        if (!toDCIM) {
            resultPath = saveToCacheFile(context, bitmap, fileType, quality);
            RVLogger.d(TAG, "saveBitmapToCache to " + resultPath);
        }
        // save to album
        else {
            resultPath = saveToAlbum(bitmap, context);
        }
        return resultPath;
    }

    /**
     * Destroying the old cache before rebuilding forces a capture of the view's current content
     * rather than a stale bitmap.
     */
    private static Bitmap buildViewDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        view.destroyDrawingCache();
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Shrinks the bitmap, keeping its aspect ratio, until the longer side fits longEdgeLimit and
     * the shorter side fits shortEdgeLimit; a bitmap already within both limits is returned
     * unchanged. Example: 4000x3000 with both limits 2000 gives scales 0.5 and 0.667, the smaller
     * wins, and the result is 2000x1500.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, long longEdgeLimit, long shortEdgeLimit) {
        if(bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        long longEdge = 0;
        long shortEdge = 0;
        if (width > height) {
            longEdge = width;
            shortEdge = height;
        }
        else {
            longEdge = height;
            shortEdge = width;
        }
        if(longEdge <= longEdgeLimit && shortEdge <= shortEdgeLimit) {
            return bitmap;
        }
        float scaleLongEdge = (float)longEdgeLimit / longEdge;
        float scaleShortEdge = (float)shortEdgeLimit / shortEdge;
        // Taking the smaller factor keeps both edges within their limits, even when one edge alone
        // already fits.
        float scale = (scaleLongEdge < scaleShortEdge) ? scaleLongEdge : scaleShortEdge;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * MediaStore returns the new item's content URL as a string, or null when the insert fails.
     */
    private static String saveToAlbum(Bitmap bitmap, Context context) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        String resultUrl = MediaStore.Images.Media.insertImage(contentResolver, bitmap, generateFileName(), "");
        RVLogger.d(TAG, "writeToDefaultPathAndShowInAlbum: " + resultUrl);
        return resultUrl;
    }

    /**
     * Names are TRIVER_ plus a year-month-day_hour-minute-second stamp; the US locale keeps the
     * digits ASCII whatever the device language.
     */
    private static String generateFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        long timeStamp = System.currentTimeMillis();
        return "TRIVER_" + sdf.format(new Date(timeStamp)) + ".jpg";
    }

    private static void scanMediaFile(Uri contentUri, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }

    private static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri) throws IOException {
        FileOutputStream fileOutputStream = null;
        ParcelFileDescriptor fileDescriptor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            fileDescriptor = contentResolver.openFileDescriptor(uri, "w");
            fileOutputStream = new FileOutputStream(fileDescriptor.getFileDescriptor());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        }
        catch (Throwable t) {
            RVLogger.w(Log.getStackTraceString(t));
        }
        finally {
            if(fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            if(fileDescriptor != null) {
                fileDescriptor.close();
            }
        }
    }

    /**
     * Only an exact lowercase "png" selects PNG, which ignores quality; any other fileType gives
     * JPEG, and the file gets no extension. Failures while opening or compressing return null,
     * while a failure while closing escapes as IOException.
     */
    private static String saveToCacheFile(Context context, Bitmap bitmap, String fileType, int quality) throws IOException {
        // filePath is context.getCacheDir() + File.separator + "triver_image_${time}"
        long currentTimeStamp = System.currentTimeMillis();
        File fileDir = context.getCacheDir();
        String fileName = "triver_image_" + currentTimeStamp;
        final String cachePath = fileDir.getAbsolutePath() + File.separator + fileName;
        File file = new File(cachePath);
        OutputStream os = null;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if("png".equals(fileType)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        try {
            os  = new FileOutputStream(file);
            bitmap.compress(compressFormat, quality, os);
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if(os != null) {
                os.close();
            }
        }
        return file.getAbsolutePath();
    }

    private static boolean canWriteExternalStorage(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT &&
                context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any exception while reading the application flags is logged and reported as not debuggable.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            final int flags = context.getApplicationInfo().flags;
            debuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return debuggable;
    }
}
