/*
 * Builds app storage paths and does small file chores: copying, saving into a gallery folder,
 * splitting names and extensions, and turning a Uri into a path. Directory getters create missing
 * folders on each call and ignore whether that succeeded, so a returned File may not exist.
 * getAppDir prefers shared external storage when it is mounted and falls back to the app's
 * internal files folder; the sub-file and dir helpers build on it.
 */
package com.taobao.cun.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.RuntimeConfig;
import unnamed.StorageDirs;

public class FileHelper {

    private final static String appDirName = StorageDirs.appDir;
    public final static String configDirName = StorageDirs.imagesDir;
    public final static String cacheDirName = StorageDirs.avatarDir;
    public static final String downloadDirName = StorageDirs.imgDir;
    public final static String saveDirName = StorageDirs.photoAlbumDir;
    private static final char EXTENSION_SEPARATOR = '.';
    private static final char PATH_SEPARATOR = '/';



    /**
     * Returns null for an empty path, otherwise the Md5Utils.md5 value of the path string, not of
     * the file's contents.
     */
    public static String resolvePath(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }
        return Md5Utils.md5(filePath);
    }

    public static boolean isExternalStorageMounted() {
        try {
            // Any exception from the storage state lookup counts as not mounted.
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            return false;
        }
    }

    public static File getAppDir() {
        final File baseDir;
        if (isExternalStorageMounted()) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir =  RuntimeConfig.getApplication().getFilesDir();
        }
        final File appDir = new File(baseDir, appDirName);
        appDir.mkdirs();
        return  appDir;
    }

    public static File getInternalAppDir() {
        // Always internal storage, whatever the external mount state.
        final File baseDir = RuntimeConfig.getApplication().getFilesDir();
        final File appDir = new File(baseDir, appDirName);
        appDir.mkdirs();
        return appDir;
    }

    public static File getSubFile(String sub, String fileName) {
        File baseDir = getAppDir();
        File subDir = new File(baseDir, sub);
        // Only the folder is created; the returned file itself is not.
        subDir.mkdirs();
        return new File(subDir, fileName);
    }

    public static File getInternalSubFile(String sub, String fileName) {
        File baseDir = getInternalAppDir();
        File subDir = new File(baseDir, sub);
        subDir.mkdirs();
        return new File(subDir, fileName);
    }

    public static File getDir(String dir) {
        File baseDir = getAppDir();
        File saveDir = new File(baseDir, dir);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        return saveDir;
    }

    /**
     * Empty input gives ""; with no separator lastIndexOf is -1, so the whole string comes back,
     * e.g. "/a/b.jpg" gives "b.jpg" and "b.jpg" stays "b.jpg".
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }

    /**
     * Returns false when the source is missing or any read or write throws; an existing
     * destination is overwritten.
     */
    public static boolean copyFile(String src, String dst) {
        try {
            File srcFile = new File(src);
            if (srcFile.exists()) {
                InputStream inputStream = new FileInputStream(src);
                FileOutputStream outputStream = new FileOutputStream(dst);

                byte[] buffer = new byte[1444];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the file, under its own name, into the save folder of the app dir.
     */
    public static boolean saveToDir(String pathname) {
        if (StringUtils.isEmpty(pathname)) {
            return false;
        }
        File dir = FileHelper.getDir(FileHelper.saveDirName);
        String fileName = FileHelper.getFileName(pathname);
        if (dir != null && !StringUtils.isEmpty(fileName)) {
            String desFile = dir.getAbsolutePath() + File.separator + fileName;
            return FileHelper.copyFile(pathname, desFile);
        }
        return false;
    }

    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        // A dot before the last slash belongs to a folder name, so "a.b/c" gives "" while
        // "a/b.tar.gz" gives "gz"; a name with no dot also gives "".
        int extensionPos = fileName.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = fileName.lastIndexOf(PATH_SEPARATOR);
        return extensionPos == -1 || lastSeparator > extensionPos ? "" : fileName.substring(extensionPos + 1);
    }

    /**
     * No scheme or "file" uses the Uri path directly; "content" asks the resolver for the media
     * DATA column of the first row; any other scheme gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (null == scheme)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    public static boolean deleteFile(File file) {
        // Null gives false without touching the file system.
        return file != null && file.delete();
    }
}
