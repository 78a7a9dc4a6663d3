package unnamed;

import com.taobao.cun.util.CunLogger;

/**
 * Logger handed to the image loader: its messages go to the app log.
 */
public final class ImageLoaderLogger {

    public void log(String tag, String msg) {
        // Every message goes out at debug level under the loader's tag.
        CunLogger.debug(tag, msg);
    }
}
