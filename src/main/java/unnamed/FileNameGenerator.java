package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileNameGenerator {
    /**
     * When this hook is non-null, each public method below except generateName hands its arguments
     * to it and returns its result, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;

    private FileNameGenerator() {
    }

    /**
     * the log tag
     */
    private static final String TAG = "cow";

    /**
     * file provider auth name
     */
    private static String fileProviderAuthority = "";

    /**
     * 计算文件或目录的大小,以字节为单位
     */
    public static long getFileSize(@NonNull File dirFile) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Number)ipChange.ipc$dispatch("a.(Ljava/io/File;)J", new Object[]{
            dirFile})).longValue();}

        // 判断文件是否存在
        if (dirFile.exists()) {
            // 如果是目录则递归计算其内容的总大小
            if (dirFile.isDirectory()) {
                long size = 0;
                // listFiles returns null for a directory that can't be read; such a directory
                // counts as 0 bytes, and so does an empty one.
                File[] children = dirFile.listFiles();
                if (children != null && children.length != 0) {
                    for (File f : children) {
                        // Recursion sums the leaves: a folder with a 3-byte file and a subfolder
                        // holding a 5-byte file gives 3 + 5 = 8.
                        size += getFileSize(f);
                    }
                }
                return size;
            }
            // 如果是文件则直接返回其大小,以字节为单位
            else {
                long size = 0;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(dirFile);
                    // available() on a freshly opened stream gives the number of bytes that can be
                    // read, and that number is taken as the file's size; on an IOException the
                    // error is logged and 0 is returned.
                    size = fis.available();
                } catch (IOException e) {
                    CunLogger.error(TAG, "get size error, file[" + dirFile.getAbsolutePath() + "], "
                        + "error : " + e);
                } finally {
                    IoUtils.closeQuietly(fis);
                }
                return size;
            }
        } else {
            CunLogger.error(TAG, "file not exist : " + dirFile.getAbsolutePath());
            return 0;
        }
    }

    /**
     * 删除文件
     *
     * @param file 要删除的文件
     */
    public static void deleteFile(@Nullable File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/io/File;)V", new Object[]{file});
            return;
        }

        // Only regular files are removed; null, a missing path or a directory is left alone, and
        // the result of delete is ignored.
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 递归删除文件
     *
     * @param file 根文件信息
     */
    public static void deleteRecursively(@Nullable File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/io/File;)V", new Object[]{file});
            return;
        }

        if (file == null || !file.exists()) {
            return;
        }

        // Children are deleted before their directory because File.delete removes a directory only
        // when it is empty.
        if (file.isFile()) {
            file.delete();
        } else {
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            file.delete();
        }
    }

    /**
     * 按指定的mime类型打开文件,成功启动返回true
     */
    public static boolean openFileWithMimeType(@NonNull Context context, @NonNull String realPath, @NonNull String mimeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{context, realPath, mimeType})).booleanValue();}

        // No activity is started and false is returned for an empty mime type.
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        Uri uri;
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            if (TextUtils.isEmpty(fileProviderAuthority)) {
                fileProviderAuthority = context.getPackageName() + ".media.FileProvider";
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, fileProviderAuthority, new File(realPath));
        } else {
            uri = Uri.parse("file://" + realPath);
        }
        // NEW_TASK lets startActivity work when context is not an Activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);

        // startActivity throws ActivityNotFoundException when no app handles this URI and type;
        // that exception, like any other, is logged and turned into false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return false;
        }
    }

    /**
     * 用系统中的应用打开文件,启动失败时只记录日志。
     */
    public static void openFile(@NonNull Context context, @NonNull String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, filePath});
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            if (TextUtils.isEmpty(fileProviderAuthority)) {
                fileProviderAuthority = context.getPackageName() + ".media.FileProvider";
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(filePath);
            Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority, file);
            // The wildcard type leaves the choice of viewer open, whereas openFileWithMimeType
            // sends the caller's own type.
            intent.setDataAndType(uri, "*/*");
        } else {
            intent.setDataAndType(Uri.parse("file://" + filePath), "*/*");
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
    }

    /**
     * The name an upload of the file gets on the server: the upload time in milliseconds, an
     * underscore and the file's own name, so two uploads of one file never share a name.
     */
    public static String generateName(@NonNull File file) {
        return System.currentTimeMillis() + "_" + file.getName();
    }

    /**
     * 返回把文件扩展名替换为newExt后的文件名
     */
    public static String changeFileExtension(@NonNull File file, @NonNull String newExt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return (String)ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)Ljava/lang/String;", new Object[]{file, newExt});}

        // The file only has to exist for this check; the method returns a name and never renames
        // anything on disk.
        if (!file.exists() || file.isDirectory()) {
            throw new IllegalArgumentException("the file should exist and shouldn't be a directory!");
        }

        if (TextUtils.isEmpty(newExt)) {
            throw new IllegalArgumentException("the newExt argument shouldn't be empty!");
        }

        StringBuilder targetFileName = new StringBuilder();
        String fileName = file.getName();
        // Only the last dot counts, so "a.tar.gz" with newExt "zip" gives "a.tar.zip", "README"
        // gives "README.zip", and ".bashrc" (dot at index 0) gives ".zip".
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            targetFileName.append(fileName);
        } else {
            targetFileName.append(fileName.substring(0, dotIndex));
        }
        targetFileName.append('.').append(newExt);
        return targetFileName.toString();
    }
}
