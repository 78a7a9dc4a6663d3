/*
 * Reports the outcome of a package update on the main thread; a failure carries a non-null
 * message.
 */
package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public interface PackageUpdateCallback {

    /**
     * 包更新成功
     */
    @MainThread
    void onSuccess();

    /**
     * 包更新失败
     */
    @MainThread
    void onFailure(@NonNull String msg);
}
