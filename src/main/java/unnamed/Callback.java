package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

/**
 * 回调接口
 */
@MainThread
public interface Callback<T> {

    /**
     * 完成时回调
     */
    @MainThread
    void onComplete(@NonNull T params);

}
