/*
 * Chooses and prepares directories for the app's files, and registers images with the system media
 * store. External storage is used only when it is mounted and the write permission is held;
 * otherwise the internal cache dir is used, then the package's data path, so getAppCacheDir never
 * returns null. Preparing a path means deleting a plain file that stands in the way and creating
 * the directory; prepareDirectory also adds an empty .nomedia marker. FileCopier uses
 * ensureDirectory for copy targets.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.MediaType;

import java.io.File;
import java.io.IOException;

public final class StoragePermissionUtils {
    /**
     * When set, every method below hands its arguments to this hook and returns its result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 禁止构造
     */
    private StoragePermissionUtils() {
    }

    /**
     * 外部存储权限
     */
    private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * the external storage is mounted
     *
     * @return true means mounted
     */
    public static boolean isExternalStorageMounted() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();}

        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch(NullPointerException e){
            // 忽略异常,视为未挂载
        }
        // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    /**
     * the context has writting storage permission or not
     *
     * @param context context
     * @return true means has
     */
    public static boolean hasWriteStoragePermission(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{
            context})).booleanValue();}

        // Checks the calling process or, outside an IPC call, the app itself; on systems with
        // runtime permissions this reflects whether the user has granted it.
        return context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    @Nullable
    public static File getMediaFile(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String targetFileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (File)ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/cun/bundle/foundation/media/enumeration/MediaType;Ljava/lang/String;)Ljava/io/File;", new Object[]{
            context, mediaType, targetFileName});}

        // The short form always prepares, so the result also gets a .nomedia marker.
        return getMediaFile(context, mediaType, targetFileName, true);
    }

    public static File getMediaFile(@NonNull Context context, @NonNull MediaType mediaType, @NonNull String targetFileName, boolean prepare) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (File)ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/cun/bundle/foundation/media/enumeration/MediaType;Ljava/lang/String;Z)Ljava/io/File;", new Object[]{
            context, mediaType, targetFileName, new Boolean(prepare)});}

        /* <root>/Media/<type>/<targetFileName> */
        File rootDir = getAppCacheDir(context, true);
        StringBuilder filePath = new StringBuilder(50);
        filePath.append(rootDir.getAbsolutePath())
            .append(File.separator)
            .append("Media")
            .append(File.separator)
            .append(mediaType.getType())
            .append(File.separator)
            .append(targetFileName);
        File file = new File(filePath.toString());
        if (prepare) {
            // Preparation is applied to the target path itself, so on success that path exists as
            // a directory; null means it could not be created.
            if (!prepareDirectory(file)) {
                file = null;
            }
        } else if (!ensureDirectory(file)) {
            file = null;
        }
        return file;
    }
    @Nullable
    public static File getPicturesFile(@NonNull String subRelativePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (File)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", new Object[]{subRelativePath});}

        Application applicationContext = RuntimeConfig.getApplication();

        if (applicationContext == null) {
            return null;
        }

        // A missing application, unmounted storage or a missing write permission each gives null
        // instead of a path.
        if (!isExternalStorageMounted() || !hasWriteStoragePermission(applicationContext)) {
            return null;
        }

        /*
         *  根目录地址
         *  eg: /storage/emulated/0/Pictures
         */
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_PICTURES + File.separator
            + subRelativePath;

        File file = new File(rootPath);
        return ensureDirectory(file) ? file : null;
    }
    @NonNull
    public static File getAppCacheDir(@NonNull Context context, boolean preferExternal) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (File)ipChange.ipc$dispatch("a.(Landroid/content/Context;Z)Ljava/io/File;", new Object[]{
            context, new Boolean(preferExternal)});}

        File dir = null;
        /*
         * 依次从如下位置查找目录
         *   1.SDCard
         *   2.CacheDir
         *   3./data/data/packageName
         */
        if (preferExternal && isExternalStorageMounted() && hasWriteStoragePermission(context)) {
            dir = getExternalAppDir(context);
        }

        if (dir == null) {
            dir = context.getCacheDir();
        }

        if (dir == null) {
            // This last fallback only builds a path from the package name and does not touch the
            // disk, so the returned directory may not exist.
            String cacheDirPath = "/data/data/" + context.getPackageName();
            dir = new File(cacheDirPath);
        }

        return dir;
    }
    public static File getExternalAppDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (File)ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/io/File;", new Object[]{
            context});}

        // The folder is the external storage root, then a fixed top-level folder, then the package
        // name; prepareDirectory creates it together with its .nomedia marker.
        File dir = new File(new File(Environment.getExternalStorageDirectory(),
            "Alibaba"), context.getPackageName());
        if (!prepareDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    /**
     * prepare the directory
     *
     * @param dir directory
     * @return true means prepared
     */
    public static boolean prepareDirectory(@NonNull File dir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/io/File;)Z", new Object[]{
            dir})).booleanValue();}

        // && short-circuits, so the .nomedia file is attempted only once the directory exists.
        return ensureDirectory(dir) && createNoMediaFile(dir);
    }

    /**
     * ensure the directory valid
     *
     * @param dir directory
     * @return true means directory is valid
     */
    public static boolean ensureDirectory(@NonNull File dir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("b.(Ljava/io/File;)Z", new Object[]{
            dir})).booleanValue();}

        // A plain file at the path is deleted so that mkdirs can create the directory there, and a
        // failed delete gives false; mkdirs also creates any missing parents, and an existing
        // directory counts as success with no change.
        if (dir.exists() && dir.isFile()) {
            if (!dir.delete()) {
                return false;
            }
        }
        return dir.exists() || dir.mkdirs();
    }

    /**
     * create the .nomedia file in the folder
     *
     * @param dir folder
     * @return true means created
     */
    public static boolean createNoMediaFile(@NonNull File dir) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("c.(Ljava/io/File;)Z", new Object[]{
            dir})).booleanValue();}

        File nomediaFile = new File(dir, ".nomedia");
        // An existing marker counts as success; only an IOException from createNewFile, for
        // example when the directory is missing or unwritable, gives false.
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    public static void deleteFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{filePath});
            return;
        }

        File file = new File(filePath);
        // Directories and missing paths are left untouched, and the result of delete is ignored.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * add the file to the media store
     *
     * @param fullPath file full path
     */
    public static void addToMediaStore(@NonNull String fullPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{fullPath});
            return;
        }

        Context context = RuntimeConfig.getApplication();
        if (context == null) {
            return;
        }
        File file = new File(fullPath);
        // The record is inserted first and then the scanner is asked to index the same path; no
        // scan listener or MIME type is passed.
        insertMediaRecord(context.getContentResolver(), file.getName(), file.getAbsolutePath());
        MediaScannerConnection.scanFile(context, new String[] {fullPath}, null, null);
    }

    /**
     * insert the meta data for the media file
     *
     * @param cr       content resolver
     * @param fileName file name
     * @param fullPath full path
     */
    private static void insertMediaRecord(ContentResolver cr, String fileName, String fullPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/ContentResolver;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{
                cr, fileName, fullPath});
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DATA, fullPath);
        // Each record gets the MIME type image/jpeg; any exception from insert is caught so that
        // the scan in addToMediaStore still runs.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
    }
}
