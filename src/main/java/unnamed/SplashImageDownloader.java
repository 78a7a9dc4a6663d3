/*
 * Downloads images over HttpURLConnection and decides where they are stored. downloadImage
 * prepares one fixed splash file under imageDir and gives the url, an open stream to that file and
 * the callback to a task run by ExecutorManager. downloadBitmap decodes a URL straight into a
 * Bitmap. downloadToStream copies a response into a caller's stream and posts percentage progress
 * on the main thread. imageDir is computed once, when the class loads, from getImageDir and
 * getAppName.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.CunLogger;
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

public class SplashImageDownloader {
    /**
     * 普通网络请求的超时时间
     */
    private static final int connectTimeout = 8000;
    /**
     * The read timeout is 60 seconds and the connect timeout above is 8 seconds, both in
     * milliseconds.
     */
    private static final int readTimeout = 1000 * 60;
    /**
     * 8 KB buffer size, used for both the buffered input and output wrappers.
     */
    private static final int bufferSize = 8 * 1024;
    /**
     * Evaluated during class initialization, so the storage state and RuntimeConfig at that moment
     * fix the directory for the process.
     */
    public static final String imageDir = getImageDir() + "/" + getAppName();

    /**
     * 下载图片并保存引用图片
     */
    public static void downloadImage(Context context, String url, final DownloadCallback downloadCallback) {
        // An empty url is the only case reported to the callback here; the later failures return
        // without calling it.
        if (StringUtils.isEmpty(url)) {
            if (null != downloadCallback) {
                downloadCallback.onFailure("empty url");
            }
            return;
        }

        File dirFile = new File(imageDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // Each call replaces the single splash file: the old one is deleted and a fresh empty one
        // is created before the task starts.
        File file = new File(imageDir, "super_image_splash.png");
        if (file.exists()) {
            file.delete();
        }

        try {
            boolean isCreateSuccess = file.createNewFile();
            // If createNewFile returns false, no task is started. Otherwise the open stream, the
            // file and the callback go to the task on ExecutorManager.
            if (isCreateSuccess) {
                FileOutputStream fos = new FileOutputStream(file);
                ImageDownloadUtilTask task = new ImageDownloadUtilTask(url, fos, downloadCallback, file);
                ExecutorManager.execute(task);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs synchronously and does network I/O, so it cannot be called on the main thread. Returns
     * null when the URL is malformed, the request fails or the data cannot be decoded.
     */
    public static Bitmap downloadBitmap(String urlString) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        try {
            urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            urlConnection.setRequestProperty("Accept-Language",
                    "zh_CN");
            urlConnection.setRequestProperty("Content-Type",
                    "image/jpeg");
            urlConnection.setRequestProperty("Connection",
                    "Keep-Alive");
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            in = new BufferedInputStream(urlConnection.getInputStream(), bufferSize);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before disconnecting; a close failure is only printed.
            try {
                if (in != null) {
                    in.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 下载图片，跟外部流关联
     */
    public static boolean downloadToStream(String url, OutputStream outputStream
            , ProgressListener progressListener) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        // Bound to the main looper, so progress posts run on the UI thread whichever thread does
        // the download.
        Handler handler = new Handler(Looper.getMainLooper());//给总进度使用的handler
        try {
            urlConnection = (HttpURLConnection) new URL(url)
                    .openConnection();
            urlConnection.setRequestProperty("Accept-Language",
                    "zh_CN");
            urlConnection.setRequestProperty("Content-Type",
                    "image/jpeg");
            urlConnection.setRequestProperty("Connection",
                    "Keep-Alive");
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);

            in = new BufferedInputStream(urlConnection.getInputStream(),
                    bufferSize);
            out = new BufferedOutputStream(outputStream, bufferSize);

            int totalSize = urlConnection.getContentLength(); //所需下载文件的全部大小
            int downLoadedBytes = 0;//已下载的文件大小

            // Reads in 1024-byte chunks through the 8 KB buffers.
            byte[] data = new byte[1024];
            int len = 0;

            while ((len = in.read(data)) != -1) {
                // An interrupt stops the copy between chunks and returns false; the finally block
                // still flushes and closes the streams.
                if (Thread.currentThread().isInterrupted()) {
                    urlConnection.disconnect();
                    return false;
                }

                downLoadedBytes += len;

                out.write(data, 0, len);

                // Progress is posted only when the server sent a length, since -1 means the length
                // is unknown. For example, 512 of 2048 bytes posts 25. A post is queued for every
                // chunk, so the same percentage can repeat.
                if (downLoadedBytes > 0 && totalSize > 0) {
                    handler.post(new ProgressNotifier(progressListener
                            , (int) (((float) downLoadedBytes / totalSize) * 100f)));
                }
            }

            // The finally block runs after this return; errors there are only printed, and the
            // result stays true.
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing out also closes the caller's outputStream, which the BufferedOutputStream
            // wraps.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取图片保存目录
     */
    public static String getImageDir() {
        // Mounted external storage gives its root path. Otherwise the app's external "base" files
        // dir is used, or the internal files dir when that is null.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //有SD卡并且挂载正常
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            File dir;
            if (RuntimeConfig.getApplication().getExternalFilesDir(
                    "base") != null) {
                dir = RuntimeConfig.getApplication().getExternalFilesDir(
                        "base");
            } else {
                //若没内存卡的情况用此文件
                dir = RuntimeConfig.getApplication().getFilesDir();
            }
            CunLogger.debug("ImageDownloadUtil", "dir = " + dir);
            return dir.toString();
        }
    }

    /**
     * 获取APP名称，为空时使用默认值
     */
    public static String getAppName() {
        // Falls back to CunApplication when the display name is empty.
        return StringUtils.isNotEmpty(RuntimeConfig.getAppDisplayName()) ? RuntimeConfig.getAppDisplayName() : "CunApplication";
    }

    /**
     * 进度监听器
     */
    public interface ProgressListener {
        void onProgress(String progress);
    }

    /**
     * Within this class, downloadImage calls only onFailure, and only for an empty url.
     */
    public interface DownloadCallback {
        void onSuccess(String filePath);

        void onFailure(String msg);

        void onCancel(String url);
    }
}
