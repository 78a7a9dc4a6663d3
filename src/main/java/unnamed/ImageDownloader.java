/*
 * Turns an image reference into a local file path and reports it through DownloadCallback.
 * downloadImage returns a reference with the local prefix right away. Otherwise it checks storage
 * permission and network, creates a unique file under CACHE_DIR and hands an ImageDownloaderTask
 * to ExecutorManager. That task calls downloadToStream, which streams the HTTP body into the file
 * and posts percent progress to the main looper. getCacheRoot and getAppFolderName pick the
 * directory, which ImageSaver2 also uses.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.NetworkUtils;
import com.taobao.cun.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloader {
    /**
     * 回调接口，异步完成后调用
     */
    public interface DownloadCallback {
        public void onSuccess(String filePath);

        public void onFailure(String errorInfo);

        public void onProgress(String percent);
    }

    public interface ProgressListener {
        public void onProgressPercent(String percent);
    }

    /**
     * 临时文件保存路径
     */
    public static final String CACHE_DIR  = getCacheRoot() + "/" + getAppFolderName();

    public static final String EMPTY_PATH = "";

    public static final String EMPTY_TAG  = "";
    public static final String EMPTY_ERROR= "";
    /**
     * 本地图片的前缀
     */

    public static final String LOCAL_FILE_PREFIX = "localFile:";

    private static final int CONNECT_TIMEOUT_MS = 8 * 1000;	// ms
    private static final int READ_TIMEOUT_MS = 60 * 1000;	// ms
    private static final int BUFFER_SIZE = 8 * 1024; // 8 KB

    /**
     * Adding this counter to the millisecond timestamp keeps two files made in the same
     * millisecond apart, e.g. <millis>_1.png then <millis>_2.png.
     */
    private static int requestCount = 1;

    /**
     * 下载图片并返回本地缓存路径
     *
     * @param context  上下文对象
     * @param urlPath  图片地址
     * @param callback 回调对象
     */
    public static void downloadImage(final Context context, final String urlPath, final DownloadCallback callback) {

        //本地图片，直接返回对应路径
        if (StringUtils.isNotBlank(urlPath)) {
            // The callback fires at once on the caller's thread and gets the whole string, prefix
            // included.
            if (urlPath.startsWith(LOCAL_FILE_PREFIX)) {
                callback.onSuccess(urlPath);
                return;
            }
        }

        //网络图片，检查并适配http/https协议
        String downloadUrl = urlPath;
        if (StringUtils.isNotEmpty(downloadUrl)
                && downloadUrl.startsWith("//")) {
            downloadUrl = "https:" + downloadUrl;
        }

        //检查读写sdcard权限，该权限为敏感权限
        if (!StorageUtils.hasStoragePermission(context)) {
            // Each failure before the file is made is reported at once on the caller's thread, and
            // nothing is created on disk.
            callback.onFailure("");
            return;
        }

        //检查网络可用性
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onFailure("");
            return;
        }

        //检查临时文件夹，不存在则创建
        File cacheDir = new File(CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        //构建未存放的图片文件
        final File file = new File(CACHE_DIR, System.currentTimeMillis() + "_" + requestCount++ + ".png");
        // Any file with the same name is removed first, so createNewFile can return true.
        if (file.exists()) {
            file.delete();
        }
        try {
            if (file.createNewFile()) {
                // The file stream is opened on the caller's thread, while the transfer itself runs
                // on an ExecutorManager thread.
                FileOutputStream outputStream = new FileOutputStream(file);
                ExecutorManager.execute(new ImageDownloaderTask(downloadUrl, outputStream, callback, context, file));
            } else {
                callback.onFailure("");
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure("");
        }
    }

    /**
     * 从指定URL下载图片保存到指定目录下
     *
     * @param urlStr   图片的URL地址
     * @param out      保存到本地磁盘的目标流
     * @param listener 下载进度回调
     * @return 是否下载成功
     */
    public static boolean downloadToStream(String urlStr, OutputStream out, ProgressListener listener) {
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        // downloadToStream runs on a worker thread, so progress runnables are posted here to run
        // on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());

        int fileLength = 0;
        int transferedLength = 0;
        byte[] data = new byte[1024];
        try {
            URL url = new URL(urlStr);
            //开启连接通道
            urlConnection = (HttpURLConnection) url.openConnection();
            //请求头设置
            urlConnection.setRequestProperty("Accept-Language", "");
            urlConnection.setRequestProperty("Content-Type", "image/jpeg");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            urlConnection.setReadTimeout(READ_TIMEOUT_MS);
            //读取流
            inputStream = new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE);
            outputStream = new BufferedOutputStream(out, BUFFER_SIZE);
            // This is -1 when the server sends no length, and then no progress is posted.
            fileLength = urlConnection.getContentLength();
            for (int count; (count = inputStream.read(data)) != -1; ) {
                //检测取消状态，默认未取消
                if (Thread.currentThread().isInterrupted()) {
                    urlConnection.disconnect();
                    return false;
                }
                //传输字节并回调进度
                transferedLength += count;
                outputStream.write(data, 0, count);
                if (transferedLength > 0 && fileLength > 0) {
                    // Progress is a truncated whole percent, e.g. 4096 of 16384 bytes gives 25.
                    handler.post(new ImageDownloaderProgressNotifier(listener, (int) ((float) transferedLength / (float) fileLength * 100)));
                }
            }
            // The finally block flushes and closes before this true reaches the caller; caught
            // exceptions fall through to return false.
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getCacheRoot() {
        //检查外部存储卡状态
        String paths = Environment.getExternalStorageState();
        File cache = null;
        // Order of choice: the public Pictures directory if storage is mounted and that directory
        // exists, then the external storage root if mounted, otherwise the app's external "base"
        // files directory or, failing that, internal files.
        if (paths.equals(Environment.MEDIA_MOUNTED)
                &&
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
            cache = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else if (paths.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            cache = (RuntimeConfig.getApplication().getExternalFilesDir("base") != null ? RuntimeConfig.getApplication().getExternalFilesDir("base")
                    : RuntimeConfig.getApplication().getFilesDir());
        }

        return cache.toString();
    }

    public static String getAppFolderName() {
        // If the display name is empty, a fixed folder name is used instead.
        return StringUtils.isNotEmpty(RuntimeConfig.getAppDisplayName()) ? RuntimeConfig.getAppDisplayName() : "CunApplication";
    }
}
