/*
 * Main-thread callbacks for a media pick-and-process flow: loaded media with display paths, a
 * selection with display and ready path lists, status changes, progress as a count out of a total
 * with a status, and a per-item failure keyed by display path.
 */
package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.media.bean.PhotoInfo;

import java.util.List;

@MainThread
public interface MediaCallback {

    /**
     * 媒体已经加载可以展示
     */
    @MainThread
    void onMediaLoaded(@NonNull List<PhotoInfo> medias, @NonNull List<String> displayPaths);

    /**
     * 媒体资源已经被选择
     */
    @MainThread
    void onMediaSelected(@NonNull List<PhotoInfo> medias, @NonNull List<String> displayPaths,
                         @NonNull List<String> readyPaths);

    /**
     * 媒体状态发生改变
     */
    @MainThread
    void onStatus(int status);

    /**
     * 处理进度
     */
    @MainThread
    void onProgress(int progress, int total, int status);

    /**
     * 媒体处理失败
     */
    @MainThread
    void onFailure(@NonNull String displayPath, int errorCode, @NonNull String error);
}
