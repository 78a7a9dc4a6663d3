/*
 * Downloads a list of image URLs one at a time through a single shared instance and reports the
 * saved local paths when the list is done. startDownload records the run in fields and starts the
 * first item. Each onSuccess or onFailure call from ImageDownloader moves currentIndex forward and
 * starts the next item with BundlePlatform's context. When a run ends, the listener is notified
 * and reset clears every field. The downloading flag turns away new runs while one is active and
 * drops callbacks that arrive after reset.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ImageDownloadQueue implements ImageDownloader.DownloadCallback {

    /**
     * onItemDone is only called from onFailure, and only when no item in the run succeeded; it
     * receives that last failure's text.
     */
    public static interface ImageQueueListener {
        public void onFinished(int successNum, int failNum, int totalNum, List<String> successImagePathList);

        public void onProgress(int currentIndex, int totalnum, String percent);

        public void onItemDone(String path);
    }

    private String[] imageUrls;//需要下载保存的图片url
    private int currentIndex;// 当前正在下载的位置
    private int successCount;// 下载成功的数量
    private int totalCount;// 需下载的总数量
    private ImageQueueListener listener;
    /**
     * reset swaps in a new list instead of clearing this one, so the list already passed to
     * onFinished is left as it was.
     */
    private List<String> pendingPaths;// 下载完成后存放图片本地路径
    private boolean downloading = false;    // 是否正在下载
    private static ImageDownloadQueue instance = null;    // 单例

    /**
     * 构造单例，把初始化
     */
    private ImageDownloadQueue() {
        pendingPaths = new ArrayList<String>();
    }

    /**
     * 开始下载队列
     *
     * @param context
     * @param urls
     * @param l
     */
    public void startDownload(Context context, String[] urls, ImageQueueListener l) {
        // A second call during an active run is turned away with a toast, and the current run
        // keeps going.
        if (downloading) {
            Toast.makeText(context, "正在下载中请稍等", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null == urls || urls.length == 0) {
            Toast.makeText(context, "需下载的图片为空", Toast.LENGTH_SHORT).show();
            return;
        }
        imageUrls = urls;
        listener = l;
        totalCount = imageUrls.length;
        downloading = true;
        //开启下载第一个
        ImageDownloader.downloadImage(context, imageUrls[currentIndex], this);
    }

    /**
     * 构造单例
     *
     * @return
     */
    public static ImageDownloadQueue getInstance() {
        if (null == instance) {
            instance = new ImageDownloadQueue();
        }
        return instance;
    }

    /**
     * 重置临时变量，为下一次缓存做准备
     */
    public void reset() {
        pendingPaths = new ArrayList<String>();
        downloading = false;
        currentIndex = 0;
        successCount = 0;
        totalCount = 0;
        imageUrls = null;
        listener = null;
    }

    @Override
    public void onSuccess(String filePath) {
        if (!downloading) {
            return;
        }
        currentIndex++;
        successCount++;
        pendingPaths.add(filePath);
        // A null entry ends the run early while totalCount keeps the full length, e.g. with 3 URLs
        // and a null second one, one success gives onFinished(1, 2, 3, paths).
        if (currentIndex < totalCount && null != imageUrls && null != imageUrls[currentIndex]) {
            //继续下载下一个
            ImageDownloader.downloadImage(BundlePlatform.getContext(), imageUrls[currentIndex], this);
        } else {
            //下载完成，尝试回调
            if (null != listener) {
                listener.onFinished(successCount, totalCount - successCount, totalCount, pendingPaths);
            }
            // Reset runs only after the listener call, so the listener still sees the finished
            // run's paths list.
            reset();
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        if (!downloading) {
            return;
        }
        currentIndex++;
        if (currentIndex < totalCount && null != imageUrls && null != imageUrls[currentIndex]) {
            //继续下载下一个
            ImageDownloader.downloadImage(BundlePlatform.getContext(), imageUrls[currentIndex], this);
        } else {
            //下载完成,尝试回调
            if (null != listener && successCount > 0) {
                listener.onFinished(successCount, totalCount - successCount, totalCount, pendingPaths);
            } else if (null != listener) {
                listener.onItemDone(errorInfo);
            }
            reset();
        }
    }

    @Override
    public void onProgress(String percent) {
        if (!downloading) {
            return;
        }
        if (null != listener) {
            // currentIndex is the zero-based position of the item now downloading.
            listener.onProgress(currentIndex, totalCount, percent);
        }
    }
}
