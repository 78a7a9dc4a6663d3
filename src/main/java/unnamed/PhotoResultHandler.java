/*
 * Base for a chain of photo result handlers, each optionally wrapping a parent. Results travel
 * upward through onWorkerResult or onMainResult until a handler with no parent passes the built
 * result to callback. For this reason setCallback copies the listener to every ancestor.
 */
package unnamed;

import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;

public abstract class PhotoResultHandler {

    public final IPhotoIdBean photoId;

    public final int resultFlags;//GetPhotoResultType的组合标志位

    @Nullable
    public final PhotoResultHandler parent;

    /**
     * Stays null until setCallback runs; the root handler invokes it once the chain is done.
     */
    public PhotoResultListener callback;

    public final Handler handler;

    public PhotoResultHandler(@Nullable PhotoResultHandler parent, @NonNull IPhotoIdBean photoId,
                              int resultFlags, @NonNull Handler handler) {
        this.parent = parent;
        this.photoId = photoId;
        this.resultFlags = resultFlags;
        this.handler = handler;
    }

    @WorkerThread
    public abstract void onWorkerResult(@NonNull GetPhotoResult.GetPhotoResultBuilder result);

    @MainThread
    public abstract void onMainResult(@NonNull GetPhotoResult.GetPhotoResultBuilder result);

    /**
     * Writes the error code and message into the slot for resultType and does nothing when
     * resultFlags lack that type, so callers can dispatch each type without checking first.
     */
    public final void dispatch(@NonNull GetPhotoResult.GetPhotoResultBuilder result, int resultFlags,
                                  @NonNull GetPhotoResultType resultType, int errorCode, String errorMessage) {
        if (resultType.isSupport(resultFlags)) {
            switch (resultType) {
                case H5STRING:
                    result.setH5StringResult(errorCode, errorMessage);
                    break;
                case FILEPATH:
                    result.setFilePathResult(errorCode, errorMessage);
                    break;
                case BITMAP:
                    result.setBitmapResult(errorCode, errorMessage);
                    break;
                case BASE64:
                    result.setBase64Result(errorCode, errorMessage);
                    break;
            }
        }
    }

    @Nullable
    public final PhotoResultHandler getParent() {
        return parent;
    }

    public final void setCallback(PhotoResultListener callback) {
        this.callback = callback;
        // The recursion walks up to the root, so whichever handler ends the chain has the same
        // listener.
        if (this.parent != null) {
            this.parent.setCallback(callback);
        }
    }
}
