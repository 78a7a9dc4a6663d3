package unnamed;

import android.support.annotation.MainThread;

/**
 * Generic main-thread callback that reports either a typed result or an error code with a message.
 */
@MainThread
public interface ResultCallback<T> {

    @MainThread
    void onSuccess(T result);

    @MainThread
    void onError(int errorCode, String error);
}
