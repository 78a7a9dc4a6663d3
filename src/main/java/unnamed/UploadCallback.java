/*
 * Main-thread callbacks for an upload: start, progress with result strings plus a status and an
 * index, an error as code and message, and finish.
 */
package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.util.List;

@MainThread
public interface UploadCallback {

    @MainThread
    void onStart();

    @MainThread
    void onProgress(@NonNull List<String> rets, int status, int index);

    @MainThread
    void onError(int errorCode, String error);

    @MainThread
    void onFinish();
}
