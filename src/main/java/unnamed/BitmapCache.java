/*
 * Saves bitmaps as JPEG entries in a disk LRU cache held in a static field, and returns the stored
 * file's path. saveBitmap opens the cache lazily through initCache, which reopens it when it is
 * null, closed, or its directory no longer exists. Flush, sync and close run under LOCK. They are
 * called either directly or through CacheActionTask, which runs them on an AsyncTask background
 * thread. Closing clears the static field, so the next save opens a fresh cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.taobao.android.pissarro.util.KeyUtils;
import com.taobao.android.pissarro.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapCache {

    private static DiskLruCache sCache;
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, passed to DiskLruCache.open as the size limit.
     */
    private static final int MAX_CACHE_SIZE = 30 * 1024 * 1024;
    /**
     * The cache is opened with one value per entry, so the bitmap is always value 0.
     */
    private static final int ENTRY_INDEX = 0;
    private static final int JPEG_QUALITY = 90;
    private static final String FILE_EXTENSION = ".jpg";
    private static final String CACHE_DIR_NAME = "Pissarro";
    private static File cacheDir;
    private static final int ACTION_FLUSH = 0x0;
    private static final int ACTION_SYNC = 0x1;
    private static final int ACTION_CLOSE = 0x2;
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Guards flush, sync and close; initCache synchronizes on the class instead.
     */
    private static Object LOCK = new Object();

    public static String saveBitmap(final Context context, final Bitmap bitmap, final String url) {
        initCache(context);
        String key = KeyUtils.toCacheKey(url);
        DiskLruCache.Editor editor;
        OutputStream os = null;
        try {
            // A null editor ends the call with null, and nothing is written.
            editor = sCache.edit(key);
            if (editor == null) {
                return null;
            }
            os = editor.newOutputStream(ENTRY_INDEX);
            if (bitmap.compress(COMPRESS_FORMAT, JPEG_QUALITY, os)) {
                editor.commit();
            } else {
                editor.abort();
            }

            // The path is looked up by key after either commit or abort. Any exception here or
            // above is printed and yields null.
            return sCache.getFile(key, ENTRY_INDEX).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The null check covers the early return, where no stream was opened yet.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static synchronized void initCache(Context context) {
        // Order matters here. cacheDir is read only when sCache is non-null, which means an
        // earlier open already set it. If open throws, the exception is printed and sCache keeps
        // its previous value.
        if (sCache == null || sCache.isClosed() || !cacheDir.exists()) {
            cacheDir = getCacheDir(context);
            try {
                // The app's version code is used as the cache version, with one value per entry
                // and the JPEG extension for entry files.
                sCache = DiskLruCache.open(cacheDir, getAppVersionCode(context), 1, MAX_CACHE_SIZE, FILE_EXTENSION);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static File getCacheDir(Context context) {
        return ensureDirectory(StorageUtils.getCacheRoot(context), CACHE_DIR_NAME);
    }

    private static File ensureDirectory(File parent, String path) {
        File directory = new File(parent, path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    public static int getAppVersionCode(Context context) {
        try {
            int nVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            return nVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to version 0 when the package lookup fails.
            return 0;
        }
    }

    public static void closeAsync() {
        new CacheActionTask().execute(ACTION_CLOSE);
    }

    public static void flushAsync() {
        new CacheActionTask().execute(ACTION_FLUSH);
    }

    public static void syncAsync() {
        new CacheActionTask().execute(ACTION_SYNC);
    }

    private static void close() {
        synchronized (LOCK) {
            if (sCache != null) {
                try {
                    if (!sCache.isClosed()) {
                        sCache.close();
                        // Clearing the field makes initCache open a new cache on the next save.
                        // Errors from close are swallowed.
                        sCache = null;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void flush() {
        synchronized (LOCK) {
            if (sCache == null || sCache.isClosed()) {
                return;
            }
            try {
                sCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void sync() {
        synchronized (LOCK) {
            if (sCache != null) {
                try {
                    sCache.sync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected static class CacheActionTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            // params[0] must be an Integer; the unboxing cast fails on anything else.
            int action = (int) params[0];
            switch (action) {
                case ACTION_FLUSH:
                    BitmapCache.flush();
                    break;

                case ACTION_CLOSE:
                    BitmapCache.close();
                    break;

                // The missing break only falls into the empty default.
                case ACTION_SYNC:
                    BitmapCache.sync();
                default:
            }
            return null;
        }
    }
}
