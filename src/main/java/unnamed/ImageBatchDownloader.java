/*
 * Downloads a list of image URLs one at a time through one shared instance, collecting the saved
 * paths and reporting a single final result. download stores the batch and starts the first URL.
 * Each onSuccess or onFailure callback advances currentIndex and either starts the next URL or
 * finishes by calling the caller's callback and then reset. The downloading flag blocks a second
 * batch while one is running, and it makes callbacks that arrive after reset do nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ImageBatchDownloader implements ImageDownloader.DownloadCallback {
    public static transient volatile IpChange $ipChange;

    private String[] urls;
    /**
     * Index of the URL now in flight, and the zero-based position passed to onItemProgress.
     */
    private int currentIndex;
    private int successCount;
    private int totalCount;
    private boolean downloading = false;
    private List<String> results = new ArrayList();
    private static ImageBatchDownloader instance;
    private DownloadCallback callback;

    private ImageBatchDownloader() {
    }

    public void download(Context context, String[] strArr, DownloadCallback downloadCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;[Ljava/lang/String;Lcvx$a;)V", new Object[]{this, context, strArr, downloadCallback});
        } else if (downloading) {
            Toast.makeText(context, "正在下载中请稍等", Toast.LENGTH_SHORT).show();
        } else if (strArr != null && strArr.length != 0) {
            urls = strArr;
            callback = downloadCallback;
            totalCount = urls.length;
            downloading = true;

            // currentIndex is zero here because a new instance starts at zero and reset sets it
            // back after every finished batch.
            ImageDownloader.downloadImage(context, urls[currentIndex], this);
        } else {
            Toast.makeText(context, "需下载的图片为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ImageBatchDownloader getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageBatchDownloader) ipChange.ipc$dispatch("", new Object[0]);
        } else {
            if (null == instance) {
                instance = new ImageBatchDownloader();
            }

            return instance;
        }
    }

    /**
     * Clears all batch state, including the callback, so the finished batch's listener hears
     * nothing more and a new download can start.
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("", new Object[]{this});
        } else {
            results = new ArrayList();

            downloading = false;
            currentIndex = 0;
            successCount = 0;
            totalCount = 0;

            urls = null;
            callback = null;
        }
    }

    @Override
    public void onSuccess(String imagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, imagePath});
        } else if (!downloading) {
        } else {
            currentIndex++;
            successCount++;
            results.add(imagePath);

            // The batch also ends if the next entry is null, while totalCount stays the array
            // length: for {a, null, c} with a succeeding, onComplete gets (1, 2, 3).
            if (currentIndex < totalCount && urls != null && urls[currentIndex] != null) {
                ImageDownloader.downloadImage(BundlePlatform.getContext(), urls[currentIndex], this);
            } else {
                if (callback != null) {
                    // The failure count is derived from the others: with 3 URLs where only the
                    // second fails, the last onSuccess sees successCount 2 and reports (2, 1, 3,
                    // [path1, path3]).
                    callback.onComplete(successCount, totalCount - successCount, totalCount, results);
                }

                reset();
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, errorMessage});
        } else if (!downloading) {
        } else {
            currentIndex++;

            if (currentIndex < totalCount && urls != null && urls[currentIndex] != null) {
                ImageDownloader.downloadImage(BundlePlatform.getContext(), urls[currentIndex], this);
            } else {
                // A batch with at least one success still completes normally; the caller gets
                // onError, with a message asking to check the network, only when every attempted
                // URL failed.
                if (callback != null && successCount > 0) {
                    callback.onComplete(successCount, totalCount - successCount, totalCount, results);
                } else if (callback != null) {
                    callback.onError("下载失败，请检查网络后重试");
                }

                reset();
            }
        }
    }

    @Override
    public void onProgress(String progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, progress});
        } else if (!downloading) {
        } else {
            if (callback != null) {
                // currentIndex is the position of the item in flight, so progress for the first
                // image arrives as index 0 of total.
                callback.onItemProgress(currentIndex, totalCount, progress);
            }
        }
    }

    public interface DownloadCallback {
        void onItemProgress(int index, int total, String progress);

        void onComplete(int successCount, int failureCount, int totalCount, List<String> paths);

        void onError(String errorMessage);
    }
}
