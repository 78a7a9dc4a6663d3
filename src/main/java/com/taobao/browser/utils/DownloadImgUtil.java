/*
 * Downloads images over HTTP, either into memory as a Bitmap or into a stream or a new picture
 * file, and reports progress and outcome on the main thread. downloadImgToFile creates a uniquely
 * named file under DOWNLOAD_PICTURE_PATH and, on a background executor, hands that file's output
 * stream to downloadImgToStream. downloadImgToStream copies the response body and posts percentage
 * updates. Its boolean result then drives either a media-scan broadcast plus success callback or a
 * failure callback, both posted to the main looper. The storage directory is resolved once, when
 * the class loads, from getPicturePath and getFolderName.
 */
package com.taobao.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.taobao.cun.network.ExecutorManager;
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

import unnamed.RuntimeConfig;

public class DownloadImgUtil {

    /*
     * 读写缓冲区大小
     */
    private static final int bufferStreamSize = 8 * 1024;
    /*
     * 建立链接超时(单位：ms)
     */
    private static final int connectTimeout = 8 * 1000;

    /*
     * 读取数据超时(单位：ms)
     */
    private static final int readTimeout = 60 * 1000;
    /**
     * Evaluated once at class initialization, so later changes in storage state or app name do not
     * move it; e.g. mounted storage with a Pictures directory and an empty app name gives
     * "<Pictures>/CunApplication".
     */
    public static final String DOWNLOAD_PICTURE_PATH = getPicturePath() + "/" + getFolderName();

    /**
     * All three methods are called on the main thread when driven by downloadImgToFile, since both
     * progress and result are posted through the main looper.
     */
    public interface DownloadToFileCallback{
        /**
         * 下载中
         * @param progress
         */
        void onDownloading(String progress);

        /**
         * 下载成功
         * @param filepath
         */
        void onDownloadSuccess(String filepath);

        /**
         * 下载失败
         * @param reason
         */
        void onDownloadFailure(String reason);
    }

    /**
     * 下载图片并放置到本地
     * @param context
     * @param url
     * @param callback
     */
    public static void downloadImgToFile(final Context context, final String url, final DownloadToFileCallback callback){
        // The mkdirs result is not checked; a directory that still does not exist only shows up
        // when createNewFile is reached below.
        File file1 = new File(DOWNLOAD_PICTURE_PATH);
        if(! file1.exists()){
            file1.mkdirs();
        }
        // The name comes from the current time in milliseconds, e.g. "cunshare_<millis>.png", and
        // always ends in .png whatever format the server sends; a clash within the same
        // millisecond is cleared by the delete just below.
        final File file = new File(DOWNLOAD_PICTURE_PATH,"cunshare_" +System.currentTimeMillis() + ".png");
        if(file.exists()){
            file.delete();
        }
        try {
            // When createNewFile returns false or throws, the failure callback is posted.
            if(file.createNewFile()){
                // The stream is opened on the calling thread, but the worker owns it from here on:
                // downloadImgToStream wraps it and closes the wrapper in its finally block.
                final FileOutputStream fos = new FileOutputStream(file);
                // The copy blocks on network I/O, so it runs on the shared executor rather than on
                // the caller's thread.
                ExecutorManager.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Adapts the stream-level progress callback to this caller's callback,
                        // forwarding only when a callback was supplied.
                        if (downloadImgToStream(url, fos,new DownloadImgToStreamCallback(){
                            @Override
                            public void onDownloading(String progress) {
                                if (callback != null) {
                                    callback.onDownloading(progress);
                                }
                            }

                        })) {
                            // Both the media-scan broadcast and the success notification sit
                            // inside this null check, so with a null callback the file is still
                            // written but no scan is requested.
                            if (callback != null) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        //更新相册
                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                                        callback.onDownloadSuccess(file.getPath());
                                    }
                                });
                            }
                        } else {
                            if (callback != null) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        callback.onDownloadFailure("下载图片失败");
                                    }
                                });
                            }
                        }

                    }
                });
            } else {
                postDownloadFailure(callback);
            }
        } catch (IOException e) {
            e.printStackTrace();
            postDownloadFailure(callback);
        }
    }

    /**
     * Posts the fixed failure message on the main looper; does nothing when the callback is null.
     */
    private static void postDownloadFailure(final DownloadToFileCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onDownloadFailure("下载图片失败");
                }
            });
        }
    }

    /**
     * 通过图片URL来下载Bitmap，返回Bitmap对象
     * @param urlString
     * @return bitmap
     */
    public static Bitmap downloadBitmapFromUrl(String urlString) {
        // Runs the whole request on the calling thread and stays null when the URL is malformed,
        // the connection or read fails, or BitmapFactory cannot decode the bytes.
        Bitmap bitmap = null;
        /*
         * 高效的输入输出流，提高读取写入的效率
         */
        BufferedInputStream in = null;
        /*
         * 链接对象，它可以建立与URL之间的通讯连接
         */
        HttpURLConnection urlConnection = null;
        try {

            /*
             * 将网络资源地址传递给URL对象
             */
            URL url = new URL(urlString);
            /*
             * 使用openConnection()方法可获得链接
             */
            urlConnection = (HttpURLConnection) url.openConnection();
            /*
             * 设置连接主机超时（单位：毫, 无效地址时候需要设置
             */
            urlConnection.setRequestProperty("Accept-Language", "zh_CN");
            urlConnection.setRequestProperty("Content-Type", "image/jpeg");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setConnectTimeout(connectTimeout);
            /*
             * 设置从主机读取数据超时（单位：毫秒）
             */
            urlConnection.setReadTimeout(readTimeout);

            /*
             * 高效读流
             */
            in = new BufferedInputStream(urlConnection.getInputStream(), bufferStreamSize);
            /*
             * 将in中二进制数据解析成Bitmap
             */
            bitmap = BitmapFactory.decodeStream(in);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input stream is closed before the connection is disconnected; a close failure is
            // only logged and the bitmap is still returned.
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
     * Progress arrives as a whole percentage followed by "%", e.g. "25%".
     */
    public interface DownloadImgToStreamCallback {
        /**
         * 下载中
         * @param progress
         */
        void onDownloading(String progress);
    }

    /**
     * 下载图片到OutputStream
     * @param url
     * @param out
     * @param callback
     * @return
     */
    public static boolean downloadImgToStream(String url, final OutputStream out, final DownloadImgToStreamCallback callback) {

        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        BufferedOutputStream downloadImgFOStream = null;
        // Created per call so every progress update runs on the main thread, while the copy itself
        // runs on whatever thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper());

        try {

            byte[] b = new byte[1024];
            int len = -1;
            URL mURL = new URL(url);

            urlConnection = (HttpURLConnection) mURL.openConnection();
            urlConnection.setRequestProperty("Accept-Language", "zh_CN");
            urlConnection.setRequestProperty("Content-Type", "image/jpeg");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setConnectTimeout(connectTimeout);

            urlConnection.setReadTimeout(readTimeout);

            in = new BufferedInputStream(urlConnection.getInputStream(),bufferStreamSize);
            downloadImgFOStream = new BufferedOutputStream(out, bufferStreamSize);

            int totalLength = 0;
            int curLength = 0;

            // Returns -1 when the server sends no length, in which case the loop still copies
            // everything but posts no progress.
            int contentLength = urlConnection.getContentLength();
            while ((len = in.read(b)) != -1) {
                // Checked once per chunk so an interrupted worker stops early; the finally block
                // still flushes and closes both streams.
                if (Thread.currentThread().isInterrupted()) {
                    urlConnection.disconnect();
                    return false;
                }

                totalLength = totalLength + len;
                downloadImgFOStream.write(b, 0, len);

                if (totalLength > 0 && contentLength > 0) {

                    // Float division keeps the fraction, e.g. 30000 of 120000 bytes gives 0.25 ×
                    // 100 = 25; integer division would give 0 until the very end.
                    curLength = (int) ((float) totalLength / contentLength * 100);

                    final int currentValue = curLength;
                    // One runnable is posted per chunk read, and the callback is dereferenced
                    // inside it, so callers must pass a non-null callback whenever the server
                    // reports a length.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onDownloading(currentValue + "%");
                        }
                    });

                }
            }

            // The finally block still runs after this; if the flush or close there throws, the
            // exception is only printed and true is still returned.
            return true;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // Runs on every exit path, and the flush comes before the close so buffered bytes
            // reach the wrapped stream; closing the wrapper also closes the caller's stream.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            try {
                if (downloadImgFOStream != null) {
                    downloadImgFOStream.flush();
                    downloadImgFOStream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after a MalformedURLException or IOException has been caught.
        return false;
    }

    /**
     * Tries three places in order: the public Pictures directory when storage is mounted and it
     * exists, the external storage root when mounted, and otherwise app-specific storage.
     */
    public static String getPicturePath() {
        final File parentPath;

        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (mounted && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
            parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            if (mounted) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            // Prefers the app's external "base" directory and falls back to internal files storage
            // when that is unavailable.
            parentPath = RuntimeConfig.getApplication().getExternalFilesDir("base") != null ? RuntimeConfig.getApplication().getExternalFilesDir("base")
                    : RuntimeConfig.getApplication().getFilesDir();
        }
        return parentPath.toString();
    }

    public static String getFolderName()
    {
        // Falls back to the fixed name "CunApplication" when the configured app name is null or
        // empty.
        return StringUtils.isNotEmpty(RuntimeConfig.getAppName()) ? RuntimeConfig.getAppName() : "CunApplication";
    }
}
