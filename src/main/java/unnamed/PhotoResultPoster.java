/*
 * Runnable that builds the result and hands it to its owner's callback, so a worker-side result is
 * delivered on the handler's thread; callback is read when run executes.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;

public class PhotoResultPoster implements Runnable {

	public final PhotoLoadHandler owner;

	public final GetPhotoResult.GetPhotoResultBuilder result;

	public PhotoResultPoster(PhotoLoadHandler owner, GetPhotoResult.GetPhotoResultBuilder result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.callback.onPhotoResult(result.build());
	}
}
