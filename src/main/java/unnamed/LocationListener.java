package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

@MainThread
public interface LocationListener {
    /**
     * Only onError carries its own main-thread annotation; the interface-level annotation covers
     * the rest.
     */
    void onStart();

    @MainThread
    void onError(int errorCode, String error);

    void onProgress(long progress, long total);

    void onResult(@NonNull Cancelable result);
}
