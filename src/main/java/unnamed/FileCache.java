/*
 * Maps download urls to files under a "file_downloader" directory in the app's internal storage.
 * It also manages each task's temporary ".cache" file and its move into place. The single instance
 * is built lazily by the Holder class the first time getInstance is called. A task's final file
 * name comes from FileHelper.resolvePath of its url, so getFile(url) and the task's fileName point
 * at the same path. When the task's config carries an md5, isDownloaded and commitFile both check
 * the file against it and delete a file that does not match.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.FileHelper;
import com.taobao.cun.util.Md5Utils;
import com.taobao.cun.util.StringUtils;

import java.io.File;

public class FileCache {

    public static transient volatile IpChange $ipChange;

    public static class Holder {

        public static transient volatile IpChange $ipChange;

        /**
         * Built when Holder is first used, which the JVM does once under its class-initialization
         * lock, so no explicit locking is needed.
         */
        private static FileCache instance = new FileCache();

        private Holder() {
        }

        public static FileCache getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FileCache) ipChange.ipc$dispatch("a.()Lczg;", new Object[0]);
            }

            return instance;
        }

    }

    private boolean available;
    private File cacheDir;

    private FileCache() {
        File rootDir = FileHelper.getInternalAppDir();

        cacheDir = new File(rootDir, "file_downloader");
        // mkdirs returns false when the directory already exists, so success is judged by exists()
        // below instead.
        cacheDir.mkdirs();

        // Fixed at construction. If the directory could not be made, isDownloaded reports false
        // and getTempFile returns null for every task.
        available = cacheDir.exists();
    }

    public static FileCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FileCache) ipChange.ipc$dispatch("a.()Lczg;", new Object[0]);
        }

        return Holder.getInstance();
    }

    public boolean isAvailable() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
        }
        return available;
    }

    public boolean isDownloaded(QueuedDownloadTask task) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Lczj;)Z", new Object[]{this, task});
        }

        if (!isAvailable())
            return false;

        if (StringUtils.isEmpty(task.fileName))
            return false;

        File file = new File(cacheDir, task.fileName);
        if (!file.exists())
            return false;

        // An empty md5 skips verification, so any existing file counts as downloaded.
        if (StringUtils.isNotEmpty(task.config.md5)) {
            String md5 = Md5Utils.md5(file);
            if (!task.config.md5.equals(md5)) {
                // A file that fails the check is removed so the next download starts over.
                file.delete();
                return false;
            }
        }

        return true;
    }

    public File getTempFile(QueuedDownloadTask task) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("b.(Lczj;)Ljava/io/File;", new Object[]{this, task});
        }

        if (!isAvailable())
            return null;

        if (StringUtils.isEmpty(task.fileName))
            return null;

        // Example: fileName "a.apk" gives "a.apk.cache" beside the final file, so partial data
        // never occupies the final name.
        return new File(cacheDir, task.fileName + ".cache");
    }

    public int commitFile(QueuedDownloadTask task, File tempFile) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lczj;Ljava/io/File;)I", new Object[]{this, task, tempFile})).intValue();
        }

        // The return codes match download()'s: 4 for an md5 mismatch (the temp file is deleted), 3
        // when the rename fails, 0 on success.
        if (StringUtils.isNotEmpty(task.config.md5)) {
            String md5 = Md5Utils.md5(tempFile);
            if (!task.config.md5.equals(md5)) {
                tempFile.delete();
                return 4;
            }
        }

        File destFile = new File(cacheDir, task.fileName);
        // The old destination is deleted first so that renameTo does not meet an existing file.
        destFile.delete();

        if (!tempFile.renameTo(destFile))
            return 3;

        return 0;
    }

    public File getFile(String url) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", new Object[]{this, url});
        }

        // Uses the same resolvePath as QueuedDownloadTask.create, so this finds a task's file by
        // its url. The File is returned whether or not it exists.
        String fileName = FileHelper.resolvePath(url);
        if (StringUtils.isEmpty(fileName))
            return null;

        return new File(cacheDir, fileName);
    }

}
