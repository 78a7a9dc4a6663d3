/*
 * Receives a finished photo result; PhotoLoadRequest implements it to pass the result on.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;

public interface PhotoResultListener {
    void onPhotoResult(@NonNull GetPhotoResult result);
}
