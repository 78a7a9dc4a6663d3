package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.taobao.cun.util.AesHexCipher;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * StorageUtils provide methods to read/write storage.
 */
public final class StorageUtils {

    private static final String STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static final String DEFAULT_USER_NAME = "default_user";

    private static final String DEFAULT_STORAGE_PATH = "CunStorage";

    private StorageUtils() {
        throw new IllegalStateException("shouldn't init instance!");
    }

    /**
     * Falls back to the shared default name when the account has no usable id.
     */
    public static String getCurrentUserName() {
        CommonAccountService service =
                BundlePlatform.getService(CommonAccountService.class);

        String userId = service.getUserId();

        // A whitespace-only id counts as empty, so "  " maps to the default user too.
        if (TextUtils.isEmpty(userId)
                || userId.trim().length() == 0) {
            return DEFAULT_USER_NAME;
        }

        return userId;
    }

    /**
     * The user name is joined directly with no separator, so user "u1" and key "k" give "u1k".
     */
    public static String withUserPrefix(String key, boolean withUser) {
        return withUser ? (getCurrentUserName() + key) : key;
    }

    private static final String DEFAULT_KEY = "YOUR_DEFAULT_KEY";

    public static String encryptValue(boolean encrypt, String key, String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        // An empty or null key falls back to the built-in default key.
        final String realKey = StringUtils.isEmpty(key) ? DEFAULT_KEY : key;
        if (encrypt) {
            try {
                String encryptedData = AesHexCipher.encrypt(realKey, value);
                // A null cipher result, or an Exception, returns the input unchanged.
                return encryptedData != null ? encryptedData : value;
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                return value;
            } catch (Throwable ig) {
                // ignore.
            }
        }
        // Also reached after a non-Exception Throwable, which returns the input as given.
        return value;
    }


    public static String decryptValue(boolean encrypt, String key, String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        final String realKey = StringUtils.isEmpty(key) ? DEFAULT_KEY : key;
        if (encrypt) {
            try {
                // With encrypt false the value passes through untouched; on an Exception the
                // result is null.
                return AesHexCipher.decrypt(realKey, value);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                return null;
            } catch (Throwable ig) {
                // ignore.
            }
            // Reached only after a non-Exception Throwable, which also yields null.
            return null;
        }
        return value;
    }

    /**
     * <p>Calculate the hash-value based on SHA256 and return the hex of the digest value.</p>
     */
    public static String sha256Hex(String source) {
        // Null or empty input returns null rather than a digest.
        String appKey = null;
        if (source != null && source.length() > 0) {
            try {
                MessageDigest mdInst = MessageDigest.getInstance("SHA-256");
                // Uses the platform default charset, so the same text may hash differently across
                // charsets.
                mdInst.update(source.getBytes());
                byte[] keyDigest = mdInst.digest();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < keyDigest.length; i++) {
                    // Masking with 0xFF avoids sign extension, so byte -1 becomes "ff" and not
                    // "ffffffff".
                    String hex = Integer.toHexString(keyDigest[i] & 0xFF);
                    // Pads single-digit bytes, so 0x0a becomes "0a" and the output is always 64
                    // hex characters.
                    if (hex.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(hex);
                }
                appKey = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return appKey;

    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSerial(Context context) {
        String serial = null;
        try {
            // Read by reflection so the field is looked up at run time.
            serial = (String) Build.class.getField("SERIAL").get(null);
            if (TextUtils.isEmpty(serial)) {
                // An empty serial falls back to ANDROID_ID, as does any exception during the
                // lookup.
                serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return serial;
    }

    public static String digestHex(String source) {
        BigInteger bigInt = null;
        try {
            // When the digest fails, bigInt stays null and the return line throws.
            MessageDigest md = MessageDigest.getInstance("91aA3$%BD");
            md.update(source.getBytes());
            byte[] keyDigest = md.digest();
            // BigInteger treats the digest as signed, so the hex may carry a leading "-" and drops
            // leading zeros.
            bigInt = new BigInteger(keyDigest);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
        return bigInt.toString(16);

    }

    /**
     * <p>delete file or directory recursively.</p>
     *
     * @param fileOrDirectory the target file to delete.
     *                        <ul><li>delete it immediately when it's a file</li>
     *                        <li>delete all listed sub-files and directories then commit suicide.</li></ul>
     */
    public static void deleteRecursively(@Nullable File fileOrDirectory) {
        // A null or missing path is a no-op.
        if (fileOrDirectory == null
                || !fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isFile()) {
            // delete file directly.
            fileOrDirectory.delete();
        } else {
            // delete files in directory first, then self.
            File[] children = fileOrDirectory.listFiles();
            // A directory with no listable children is deleted directly.
            if (children == null || children.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (File file : children) {
                // Children are removed first, because File.delete fails on a non-empty directory.
                deleteRecursively(file);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Check whether external storage is available.
     */
    public static boolean isExternalStorageMounted() {
        // Starts empty so a thrown NPE is reported as not mounted.
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            CunLogger.logStackTrace(e);
        }
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Check whether has storage permission.
     * <p>Do not forget to get the required {@link android.Manifest.permission#WRITE_EXTERNAL_STORAGE} permission before use!</p>
     */
    public static boolean hasStoragePermission(Context context) {
        // Covers both the calling process and this app's own grant.
        int permission = context.checkCallingOrSelfPermission(STORAGE_PERMISSION);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get the storage dir of specific application.
     *
     * @param appName the application name to identify the app-storage directory,
     *                you should say that the application name should be same for the same application to share data storage!
     * @return dir for specific application or null if storage the storage is not available.
     */
    private static File getAppStorageDir(@NonNull String appName) {
        // app name shouldn't be empty!
        if (TextUtils.isEmpty(appName)) {
            // An empty name would resolve to the shared Alibaba base dir itself.
            throw new IllegalArgumentException("the appName parameter shouldn't be empty!");
        }

        // resolve base dir.
        File baseDir = new File(Environment.getExternalStorageDirectory(), "Alibaba");

        // resolve app-storage dir.
        // structure: {externalStorage:root}/Alibaba/{appName}/{moduleName}
        File appStorageDir = new File(baseDir, appName);

        // create directory if not exists!
        return !ensureDirExists(appStorageDir) ? null : appStorageDir;
    }

    /**
     * Resolve module storage dir.
     *
     * @param context         the current working context.
     * @param moduleName      the module name.
     * @param appName         the application name to share external storage
     *                        across several applications, make sure it is same for all related applications,
     *                        ignore when parameter persistentCache is false.
     * @param persistentCache indicate the dir's content should be persistent,
     *                        such as database files.
     * @return module storage dir.
     */
    @Nullable
    public static Pair<File, Boolean>
    resolveModuleDir(@NonNull Context context,
                     @NonNull String moduleName,
                     @NonNull String appName,
                     boolean persistentCache) {

        // module name shouldn't be empty!
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("module name shouldn't be empty!");
        }

        File moduleDir = null;
        // True only when the chosen dir lies on external storage, and it is returned alongside the
        // dir.
        boolean storageInSdcard = false;
        // only use external storage when persistentCache is set.
        if (persistentCache) {
            // always try {app_storage}/externalFiles first to avoid request extra permission!
            // {externalStorage:root}/Androids/data/{app-pname}/files/CunStorage/{module-name}
            try {
                // there may throw NPE.
                moduleDir = context.getExternalFilesDir(DEFAULT_STORAGE_PATH);
                // getExternalFilesDir returns null when external storage is unavailable, so it
                // falls through to the next option.
                if (moduleDir != null) {
                    // exists: retrieve inner module dir.
                    moduleDir = new File(moduleDir, moduleName);
                    storageInSdcard = true;
                }
            } catch (Exception e) {
                // ignore.
                CunLogger.logStackTrace(e);
            }
        }

        if (moduleDir == null) {
            // we just try resolve external storage
            // when the persistentCache flag is true and the external storage is mounted!
            File appStorageDir = null;
            // The shared external dir needs both a mounted state and the write permission.
            if (persistentCache && isExternalStorageMounted()
                    && hasStoragePermission(context)) {
                // appName is checked only here, so an empty name is accepted when this branch is
                // skipped.
                if (TextUtils.isEmpty(appName)) {
                    throw new IllegalArgumentException("the appName parameter shouldn't be empty!");
                }
                appStorageDir = getAppStorageDir(appName);
                // A dir that cannot be created leaves moduleDir null so the internal fallback
                // runs.
                if (appStorageDir != null) {
                    // exists and keeps persistent, resolve external module dir.
                    // {externalStorage:root}/Alibaba/{appName}/{moduleName}
                    moduleDir = new File(appStorageDir, moduleName);
                    storageInSdcard = true;
                }
            }

            // can't find external dir or use memory cache?
            // reset to default cache dir.
            if (appStorageDir == null) {
                // {app-dir-in-memory}/files/CunStorage/{moduleName}
                File storageDir = context.getFilesDir();
                if (storageDir != null) {
                    storageDir = new File(storageDir, DEFAULT_STORAGE_PATH);
                    moduleDir = new File(storageDir, moduleName);
                }
            }

            // create structure on demand
            if (moduleDir == null) {
                // Last resort when getFilesDir returns null, with the path built from the package
                // name.
                File storageDir = new File("/data/data/" + context.getPackageName());
                storageDir = new File(storageDir, DEFAULT_STORAGE_PATH);
                moduleDir = new File(storageDir, moduleName);
            }
        }

        // Creates the dir when it is missing; a plain file at that path yields a null dir in the
        // result.
        if (!isWritableDir(moduleDir)) {
            moduleDir = null;
        }

        // create no media file.
        createNoMediaFile(moduleDir);
        // The pair is always non-null, but its first value may be null.
        return new Pair<>(moduleDir, storageInSdcard);
    }

    @Nullable
    public static Pair<File, Boolean> resolveModuleDirWithFlags(@NonNull Context context, @NonNull String moduleName, @NonNull String appName, boolean persistent, boolean skipMediaFile) {
        // module name shouldn't be empty!
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("module name shouldn't be empty!");
        }

        File moduleDir = null;
        boolean storageInSdcard = false;
        // we just try resolve external storage
        // when the persistent flag is true and the external storage is mounted!
        File appStorageDir;
        // Unlike resolveModuleDir, the shared external dir is tried before the app-specific
        // external dir.
        if (persistent && isExternalStorageMounted()
                && hasStoragePermission(context)
                && (appStorageDir = getAppStorageDir(appName)) != null) {
            // exists and keeps persistent, resolve external module dir.
            // {externalStorage:root}/Alibaba/{appName}/{moduleName}
            storageInSdcard = true;
            moduleDir = new File(appStorageDir, moduleName);
        }

        // Reached when the shared dir was skipped or could not be created.
        if (persistent && moduleDir == null) {
            moduleDir = context.getExternalFilesDir(DEFAULT_STORAGE_PATH);
            if (moduleDir != null) {
                // exists: retrieve inner module dir.
                // {externalStorage:root}/Androids/data/{app-pname}/files/CunStorage/{module-name}
                storageInSdcard = true;
                moduleDir = new File(moduleDir, moduleName);
            }
        }

        if (moduleDir == null) {
            // {app-dir-in-memory}/files/CunStorage/{moduleName}
            File storageDir = context.getFilesDir();
            if (storageDir != null) {
                storageDir = new File(storageDir, DEFAULT_STORAGE_PATH);
                moduleDir = new File(storageDir, moduleName);
            }
        }

        // create structure on demand
        if (moduleDir == null) {
            File storageDir = new File("/data/data/" + context.getPackageName());
            storageDir = new File(storageDir, DEFAULT_STORAGE_PATH);
            moduleDir = new File(storageDir, moduleName);
        }

        if (!isWritableDir(moduleDir)) {
            moduleDir = null;
        }

        // create no media file.
        if (!skipMediaFile) {
            createNoMediaFile(moduleDir);
        }
        return new Pair<>(moduleDir, storageInSdcard);
    }

    /**
     * Unlike ensureDirExists, this never deletes a file that blocks the path.
     */
    private static boolean isWritableDir(@Nullable File dir) {
        if (dir == null) {
            return false;
        }
        // Another thread may create the dir between the check and mkdirs, so the dir counts
        // once it is there.
        return dir.mkdirs() || dir.isDirectory();
    }

    public static boolean prepareDirectory(@NonNull File dir) {
        // The .nomedia marker is written only when the dir exists.
        if (ensureDirExists(dir)) {
            // create no media file.
            createNoMediaFile(dir);
            return true;
        }
        return false;
    }


    /**
     * Ensure directory exists.
     * Note: this method may be blocked since {@link File#exists()}, {@link File#mkdirs()}, and other methods.
     */
    private static boolean ensureDirExists(@NonNull File dir) {
        // remove file with the same name.
        if (dir.exists() && dir.isFile()
                && !dir.delete()) {
            // A file with the dir's name that cannot be deleted makes creation impossible.
            return false;
        }

        // create directory?
        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * Create no media file on dir,
     * note: this method may be blocked since file io.
     */
    private static void createNoMediaFile(@Nullable File dir) {
        if (dir == null) {
            return;
        }
        // The .nomedia marker keeps media scanners from indexing this dir.
        File noMediaFile = new File(dir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                // ignore.
                CunLogger.logStackTrace(e);
            }
        }
    }

    /**
     * Closes the specified streams.
     *
     * @param closeables The streams to close.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null
                || closeables.length == 0) {
            return;
        }

        // Every stream gets a close attempt even if an earlier one throws.
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }
    }
}
