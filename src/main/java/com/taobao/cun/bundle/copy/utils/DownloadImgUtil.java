/*
 * Downloads images over HTTP and saves them under a per-app folder inside a storage directory that
 * is chosen once, when the class loads. downloadImgToFile creates a PNG file named after the
 * current time and opens a stream to it. It then runs downloadImgToStream on ExecutorManager and
 * posts progress, success or failure to the caller's callback on the main thread.
 * downloadBitmapFromUrl and downloadImgByBitmap decode the response into a Bitmap instead, and the
 * latter re-encodes it as PNG into a given file. Errors are printed and turned into null, false or
 * a failure callback rather than thrown.
 */
package com.taobao.cun.bundle.copy.utils;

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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.RuntimeConfig;

/**
 * 下载图片的工具类
 */
public class DownloadImgUtil {

    /**
     * Buffer size for both buffered streams, and timeouts in milliseconds; only
     * downloadBitmapFromUrl and downloadImgToStream apply them.
     */
    private static final int bufferStreamSize = 8192;
    private static final int connectTimeout = 8000;
    private static final int readTimeout = 60000;

    /**
     * 创建文件保存图片的地址
     */
    public static final String DOWNLOAD_PICTURE_PATH = getPicturePath() + "/" + getFolderName();


    private static int fileCount = 1;

    /**
     * onDownloading receives a percentage string such as "30%", already delivered on the main
     * thread.
     */
    public interface DownloadToFileCallback {

        void onDownloadSuccess(String path);

        void onDownloadFailure(String msg);

        void onDownloading(String per);
    }

    public interface DownloadImgToStreamCallback {

        void onDownloading(String per);
    }

    /**
     * Creates the folder and file on the caller's thread and returns at once; the network copy and
     * every callback happen later.
     */
    public static void downloadImgToFile(final Context context, String imageUrl, final DownloadToFileCallback callback) {
        File path = new File(DOWNLOAD_PICTURE_PATH);
        // The mkdirs result is not checked; if the folder is still absent, the IOException from
        // createNewFile below leads to the failure path.
        if (!path.exists())
            path.mkdirs();

        // The name is the current time in milliseconds plus ".png", so two calls in the same
        // millisecond resolve to the same file; deleting an existing one first lets createNewFile
        // succeed.
        final File imageFile = new File(DOWNLOAD_PICTURE_PATH, System.currentTimeMillis() + ".png");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        ++fileCount;
        try {
            if (imageFile.createNewFile()) {
                // The stream is opened here but closed by downloadImgToStream, whose
                // BufferedOutputStream wrapper closes it in its finally block.
                final FileOutputStream stream = new FileOutputStream(imageFile);
                ExecutorManager.execute(new Runnable() {
                    @Override
                    public void run() {

                        // Blocks the worker thread until the whole body is copied or the copy
                        // fails.
                        boolean result = downloadImgToStream(imageUrl, stream, new DownloadImgToStreamCallback() {

                            @Override
                            public void onDownloading(String per) {
                                if (callback != null) {
                                    callback.onDownloading(per);
                                }
                            }
                        });
                        if (result) {
                            if (callback != null) {
                                // Success and failure are posted to the main looper so the
                                // callback can touch UI.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Asks the media scanner to index the new file so
                                        // galleries can list it, before the caller is told where
                                        // it is.
                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                                        callback.onDownloadSuccess(imageFile.getPath());
                                    }
                                });

                            }
                        } else {
                            if (callback != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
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
                // createNewFile returning false also counts as a failure.
                postDownloadFailure(callback);
            }
        } catch (IOException e) {
            // IO failures while creating the file are printed and reported to the callback as a
            // failure.
            e.printStackTrace();
            postDownloadFailure(callback);
        }


    }

    /**
      * Downloading the specified picture from the specified links
      * @params linkurl link url
      * Return  Bitmap, if  null  indicates fail to download
      */

	 public static Bitmap downloadBitmapFromUrl(String linkurl){
		 // Performs blocking network I/O on the calling thread; returns null on any I/O error or
		 // when BitmapFactory cannot decode the bytes.
		 URL url;
		 Bitmap bitmap = null;
		 BufferedInputStream in = null;
		 HttpURLConnection conn = null;
		 try {
			 url = new URL(linkurl);
			 conn = (HttpURLConnection) url.openConnection();
			 conn.setRequestProperty("Accept-Language", "zh_CN");
			 conn.setRequestProperty("Content-Type", "image/jpeg");
			 conn.setRequestProperty("Connection", "Keep-Alive");
			 conn.setConnectTimeout(connectTimeout);
			 conn.setReadTimeout(readTimeout);
			 in = new BufferedInputStream(conn.getInputStream(), bufferStreamSize);
			 bitmap = BitmapFactory.decodeStream(in);

		 } catch (MalformedURLException e) {
			 e.printStackTrace();
		 } catch (IOException e) {
			 e.printStackTrace();
		 } finally{
			 try {
				 // The stream is closed before the connection is disconnected; an IOException from
				 // close skips disconnect and is only printed.
				 if(in!=null)in.close();
				 if(conn!=null) conn.disconnect();
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		 }
		 return bitmap;
	 }



    /**
     * No timeouts are set here, so the connection uses the platform defaults.
     */
    public static boolean downloadImgByBitmap(String imageUrl, File imageFile,
                                              final DownloadImgToStreamCallback callback) {
        boolean result = false;
        Bitmap bitmap;
        try {
            URL url = new URL(imageUrl);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();
            // decodeStream yields null for data that is not an image; the compress call then
            // throws, the catch-all below catches it, and the method returns false.
            bitmap = BitmapFactory.decodeStream(in);
            FileOutputStream fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 does not change the output; the file
            // always holds PNG bytes whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Copies the response body to out in 1024-byte chunks and returns true only if the end of the
     * stream is reached; callback must be non-null once progress is known.
     */
    public static boolean downloadImgToStream(String imageUrl, OutputStream out,
                                              final DownloadImgToStreamCallback callback) {
        final Handler mHandler = new Handler(Looper.getMainLooper());
        HttpURLConnection urlConnection = null;
        URL url;
        BufferedOutputStream bufferOut = null;
        BufferedInputStream bufferIn = null;

        byte[] b = new byte[1024];
        int length;
        int total = 0;

        try {
            url = new URL(imageUrl);

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Accept-Language", "zh_CN");
            urlConnection.setRequestProperty("Content-Type", "image/jpeg");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            //Get file size
            final int contentLength = urlConnection.getContentLength();
            //Get file when streaming
            bufferIn = new BufferedInputStream(urlConnection.getInputStream(), bufferStreamSize);
            bufferOut = new BufferedOutputStream(out, bufferStreamSize);

            while ((length = bufferIn.read(b)) != -1) {

                //Copy down the current thread to close Http link
                if (Thread.currentThread().isInterrupted()) {
                    urlConnection.disconnect();
                    return false;
                }

                total += length;
                bufferOut.write(b, 0, length);


                //Show Progress
                if (total > 0 && contentLength > 0) {
                    // Float division keeps the ratio: for example, total 3072 of 10240 gives 0.3 ×
                    // 100 = 30, posted as "30%"; integer division would give 0 until the end.
                    int per = (int) (total / (float) contentLength * 100);
                    final int currentValue = per;
                    // One post per chunk, so a large image queues many progress messages on the
                    // main thread.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onDownloading(currentValue + "%");
                        }
                    });
                }
            }

            // The finally block still flushes and closes; an error there is only printed, and true
            // is still returned.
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
                if (bufferOut != null) {
                    bufferOut.flush();
                    // Closing the buffered wrapper also closes the caller's out stream, so callers
                    // must not reuse it.
                    bufferOut.close();
                }

                if (bufferIn != null) {
                    bufferIn.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    /**
     * Order: the public Pictures directory, then the external storage root, then the app's
     * external "base" directory, then its internal files directory.
     */
    public static String getPicturePath() {
        String absolutePath = "";
        //判断设备是否有SD卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //有SD卡时优先取公共Pictures目录，取不到则用SD卡根目录；没有SD卡则取应用的外部base目录，再不行取应用的files目录
        File filesDir;
        if (sdCardExist && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
            filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else if (sdCardExist) {
            // The root is returned directly as an absolute path, skipping the shared toString
            // return at the end.
            filesDir = Environment.getExternalStorageDirectory();
            absolutePath = filesDir.getAbsolutePath();
            return absolutePath;
        } else {
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // internal fallback.
            if (RuntimeConfig.getApplication().getExternalFilesDir("base") != null) {
                filesDir = RuntimeConfig.getApplication().getExternalFilesDir("base");
            } else {
                filesDir = RuntimeConfig.getApplication().getFilesDir();
            }
        }
        return filesDir.toString();
    }

    /**
     * Gives the same failure message as the worker's failure path, posted to the main thread; it
     * does nothing for a null callback.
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

    public static String getFolderName() {
        // Falls back to "CunApplication" when StringUtils reports the display name empty; the
        // folder name is fixed at class load through DOWNLOAD_PICTURE_PATH.
        String fileName = StringUtils.isNotEmpty(RuntimeConfig.getAppDisplayName()) ? RuntimeConfig.getAppDisplayName() : "CunApplication";
        return fileName;
    }
}
