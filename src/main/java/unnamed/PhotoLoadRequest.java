/*
 * Loads one photo asynchronously. run() builds a PhotoFetcher and a PhotoLoadHandler around it,
 * both sharing this request's handler, and starts them with a fresh builder. The final result
 * comes back through onPhotoResult and goes out through deliverResult.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;

public class PhotoLoadRequest extends AsyncRequest<GetPhotoResult> implements PhotoResultListener {
    private final boolean cacheable;
    private final IPhotoIdBean photoId;
    private final GetPhotoResult.GetPhotoResultBuilder result;
    private final int size;

    public PhotoLoadRequest(@NonNull Context context,
                            @NonNull IPhotoIdBean photoId,
                            int size,
                            boolean cacheable,
                            @Nullable Callback<GetPhotoResult> callback) {
        super(context, callback);
        this.photoId = photoId;
        this.size = size;
        this.cacheable = cacheable;
        // size is used both as the builder's argument and as the result flags for the fetcher and
        // the handler.
        result = new GetPhotoResult.GetPhotoResultBuilder(this.size);
    }

    @Override
    public void run() {
        final PhotoFetcher fetcher = new PhotoFetcher(null, photoId, size, this.handler);
        final PhotoResultHandler handler =
            new PhotoLoadHandler(fetcher, photoId, size, this.handler, cacheable);
        // Only the outer handler gets this request as its callback.
        handler.setCallback(this);
        handler.onWorkerResult(result);
    }

    @Override
    public void onPhotoResult(@NonNull GetPhotoResult result) {
        deliverResult(result);
    }
}
