/*
 * Downloads images over HTTP into a per-app folder under shared or app storage and reports
 * progress and outcome to listeners. downloadImage creates an empty file named by the clock, opens
 * it and hands it to ExecutorManager inside an ImageDownloadUtilTask. That task calls
 * downloadToStream, which posts progress to the main looper. fetchBitmap and saveBitmapToFile are
 * standalone synchronous fetches that report failure by returning null or false. Every method
 * first checks $ipChange and, when a replacement is installed there, forwards its arguments to it
 * instead of running its own body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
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

public class ImageDownloadUtil {
    public static transient volatile IpChange $ipChange;


    /**
     * Buffer size for the wrapped input and output streams; downloadToStream still reads in
     * 1024-byte chunks.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Timeouts in milliseconds: 8 seconds to connect and 60 seconds per read.
     */
    private static final int CONNECT_TIMEOUT = 8000;
    private static final int READ_TIMEOUT = 60000;

    /**
     * 缓存目录
     */
    public static final String CACHE_DIR = getStorageDir() + "/" + getAppName();
    /**
     * Incremented on each downloadImage call, but file names come from the clock, not from this
     * counter.
     */
    private static int fileCounter = 1;

    /**
     * 下载图片到缓存目录并执行回调函数
     */
    public static void downloadImage(Context context, final String urlCache, DownloadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcvy$b;)V", new Object[]{context, urlCache, listener});
        } else {
            //初始化缓存目录
            File file = new File(CACHE_DIR);

            // The result of mkdirs is not checked; if the folder is still missing, createNewFile
            // below throws an IOException.
            if (!file.exists()) {
                file.mkdirs();
            }

            // The .png suffix is used whatever format the server sends, because downloadToStream
            // copies the bytes unchanged.
            File imageFile = new File(CACHE_DIR, System.currentTimeMillis() + ".png");

            // An existing file with the same name is deleted first so that createNewFile can
            // return true.
            if (imageFile.exists()) {
                imageFile.delete();
            }

            fileCounter++;
            FileOutputStream fileOutputStream = null;
            try {
                // The task is scheduled only when createNewFile reports a new file. The open
                // stream goes to the task, and downloadToStream closes it when it finishes.
                if (imageFile.createNewFile()) {
                    fileOutputStream = new FileOutputStream(imageFile);
                    ExecutorManager.execute(new ImageDownloadUtilTask(urlCache, fileOutputStream, listener, context, imageFile));
                }
            } catch (IOException e) {
                // After an IOException no task runs and the listener is never called.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取网络图片
     */
    public static Bitmap fetchBitmap(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{url});
        } else {
            HttpURLConnection httpConn = null;
            BufferedInputStream inputstream = null;

            Bitmap bitmap = null;
            try {
                final URL imageURL = new URL(url);
                httpConn = (HttpURLConnection) imageURL.openConnection();
                httpConn.setRequestProperty("Accept-Language", "");
                httpConn.setRequestProperty("Content-Type", "image/jpeg");
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setConnectTimeout(CONNECT_TIMEOUT);
                httpConn.setReadTimeout(READ_TIMEOUT);
                inputstream = new BufferedInputStream(httpConn.getInputStream(), BUFFER_SIZE);
                // decodeStream returns null for bytes that are not a decodable image, so a null
                // result can mean bad data as well as a network error.
                bitmap = BitmapFactory.decodeStream(inputstream);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream and the connection are both released whether decoding succeeded or
                // threw.
                try {
                    if (null != inputstream) {
                        inputstream.close();
                    }
                    if (null != httpConn) {
                        httpConn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }
    }

    /**
     * 保存bitmap到本地
     */
    public static boolean saveBitmapToFile(String url, File file, ProgressListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/File;Lcvy$a;)Z", new Object[]{url, file, listener})).booleanValue();
        } else {
            try {
                final HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();
                final InputStream inputstream = httpConn.getInputStream();

                //得到图片的流
                final Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
                final FileOutputStream fos = new FileOutputStream(file);
                // If decodeStream returned null, this call throws a NullPointerException, which
                // the catch turns into a false result; the listener is not used.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 下载图片写入输出流, 并通过listener回报进度; 被中断时返回false
     */
    public static boolean downloadToStream(final String url, OutputStream file, ProgressListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/OutputStream;Lcvy$a;)Z", new Object[]{url, file, listener})).booleanValue();
        } else {
            // The copy loop stays on the calling thread, while each progress update is posted
            // through this main-looper Handler as a ProgressNotifier.
            Handler mHandler = new Handler(Looper.getMainLooper());
            byte[] buf = new byte[1024];
            HttpURLConnection httpConn = null;
            BufferedInputStream inputstream = null;
            BufferedOutputStream fos = null;
            try {
                httpConn = (HttpURLConnection) new URL(url).openConnection();
                httpConn.setRequestProperty("Accept-Language", "");
                httpConn.setRequestProperty("Content-Type", "image/jpeg");
                httpConn.setRequestProperty("Connection", "Keep-Alive");

                httpConn.setConnectTimeout(CONNECT_TIMEOUT);
                httpConn.setReadTimeout(READ_TIMEOUT);

                inputstream = new BufferedInputStream(httpConn.getInputStream(), BUFFER_SIZE);
                fos = new BufferedOutputStream(file, BUFFER_SIZE);

                // 得到图片的流
                int len = 0;
                int curLen = 0;
                float percent = 0;
                // getContentLength is -1 when the server sends no length, and then no progress is
                // posted at all.
                final int total = httpConn.getContentLength();
                while ((len = inputstream.read(buf)) != -1) {
                    // Interruption is checked once per read, after a chunk arrives and before it
                    // is written, so an interrupted download returns false and drops that chunk.
                    if (Thread.currentThread().isInterrupted()) {
                        httpConn.disconnect();
                        return false;
                    }
                    curLen += len;
                    fos.write(buf, 0, len);
                    if (curLen > 0 && total > 0) {
                        // With total 200000 and curLen 50000, percent is 25.0 and 25 is posted;
                        // the int cast truncates, so 199999 of 200000 posts 99.
                        percent = ((float) curLen / total) * 100;
                        mHandler.post(new ProgressNotifier(listener, (int) percent));
                    }
                }
                // The finally block still runs after this return; it flushes and closes the
                // output, which also closes the stream the caller passed in.
                return true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (null != httpConn) {
                    httpConn.disconnect();
                }
                try {
                    if (null != fos) {
                        fos.flush();
                        fos.close();
                    }
                    if (null != inputstream) {
                        inputstream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取媒体目录
     */
    public static String getStorageDir() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        } else {
            String location;
            String state = Environment.getExternalStorageState();
            // Tries the public Pictures folder when external storage is mounted, then the external
            // storage root, then the app's external files folder named base, and last the internal
            // files folder.
            if (state.equals(Environment.MEDIA_MOUNTED) &&
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
                location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            }
            else if (state.equals(Environment.MEDIA_MOUNTED)) {
                location = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                if (RuntimeConfig.getApplication().getExternalFilesDir("base") != null) {
                    location = RuntimeConfig.getApplication().getExternalFilesDir("base").toString();
                } else {
                    location = RuntimeConfig.getApplication().getFilesDir().toString();
                }
            }
            return location;
        }
    }

    public static String getAppName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
        } else {
            // Falls back to CunApplication when the display name is empty, giving a CACHE_DIR such
            // as <Pictures>/CunApplication.
            return StringUtils.isNotEmpty(RuntimeConfig.getAppDisplayName()) ? RuntimeConfig.getAppDisplayName() : "CunApplication";

        }
    }

    /**
     * 进度监听
     */
    public interface ProgressListener {
        void onProgress(String progress);
    }


    /**
     * 下载任务回调
     */
    public interface DownloadListener {
        /**
         * SuccessNotifier, FailureNotifier and ProgressNotifier deliver these callbacks through
         * the main looper.
         */
        void onDownloadSuccess(String path);

        void onDownloadFailure(String message);

        void onDownloadProgress(String progress);
    }
}
