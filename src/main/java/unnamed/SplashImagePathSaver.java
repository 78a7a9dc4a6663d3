/*
 * Download listener that stores where the splash image landed, under "local_image_path". A failure
 * stores "", so later reads give an empty path instead of a stale one.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.util.CunLogger;

public final class SplashImagePathSaver implements FileDownloader.Listener {
    public final SpStore storage;

    public SplashImagePathSaver(SpStore storage) {
        this.storage = storage;
    }

    @Override
    public void onSuccess(String path) {
        CunLogger.debug("SplashImage","save path = "+path);
        storage.putString("local_image_path", path);
    }

    @Override
    public void onFailure(String filePath) {
        storage.putString("local_image_path","");
    }

    @Override public void onProgress(String fileName) {

    }
}
