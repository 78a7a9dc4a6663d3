/*
 * Callback for an operation that either finishes or fails for a given remote URL.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface RetryUrlCallback {
    void onFinish();
    void onError(@NonNull String remoteUrl);
}
