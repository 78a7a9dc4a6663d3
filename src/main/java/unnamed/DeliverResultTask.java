/*
 * Runnable posted to the fetcher's handler; it builds the given builder and passes the result to
 * the owner's callback on that handler's thread.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;

public class DeliverResultTask implements Runnable {
    public final PhotoFetcher owner;
    public final GetPhotoResult.GetPhotoResultBuilder result;

    public DeliverResultTask(PhotoFetcher owner, GetPhotoResult.GetPhotoResultBuilder result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.callback.onPhotoResult(result.build());
    }
}
