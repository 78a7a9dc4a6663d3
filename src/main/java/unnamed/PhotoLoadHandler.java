/*
 * Adds an optional bitmap step to a chain of photo result handlers. When the result flags need a
 * bitmap, the incoming result builder is stored in pendingResult and an image load starts. The
 * success or failure listener then calls deliverResult, which fills in or fails the bitmap and
 * Base64 fields and passes the builder on. Without that need, the builder goes straight to the
 * parent, or, at the root of the chain, to the callback.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

public final class PhotoLoadHandler extends PhotoResultHandler {

	private final boolean cacheEnabled;

	/**
	 * Holds the builder between loadImage and onImageLoaded; a result that arrives before the load
	 * finishes replaces it.
	 */
	private GetPhotoResult.GetPhotoResultBuilder pendingResult;

	public PhotoLoadHandler(@Nullable PhotoResultHandler parent, @NonNull IPhotoIdBean photoId,
		int resultFlags, @NonNull Handler handler, boolean cacheEnabled) {
		super(parent, photoId, resultFlags, handler);
		this.cacheEnabled = cacheEnabled;
	}

	@Override
	public void onMainResult(@NonNull GetPhotoResult.GetPhotoResultBuilder result) {
		if (LocalSchemeChecker.needsBitmapLoad(resultFlags)) {
			//保存现场，异步加载bitmap，在加载到bitmap后再回调
			pendingResult = result;
			loadImage();
		} else {
			//不需要加载Bitmap的情况下，继续回调
			if (parent != null) {
				parent.onMainResult(result);
			} else if (callback != null) {
				callback.onPhotoResult(result.build());
			}
		}
	}

	@Override
	public void onWorkerResult(@NonNull GetPhotoResult.GetPhotoResultBuilder result) {
		if (LocalSchemeChecker.needsBitmapLoad(resultFlags)) {
			//保存现场，异步加载
			pendingResult = result;
			loadImage();
		} else {
			if (parent != null) {
				parent.onWorkerResult(result);
			} else if (callback != null) {
				// Worker-side results reach the callback through the handler's queue rather than
				// being invoked directly.
				handler.post(new PhotoResultPoster(this, result));
			}
		}
	}

	//通过Phenix加载图片，结果回调到onImageLoaded
	private void loadImage() {
		// Loads the origin photo id with memory cache off and disk cache on; resize is applied
		// only when a size is set and passes checkActualSize.
		KeyProvider loadRequest = ImageLoader.getInstance()
			.load(photoId.getOriginPhotoId(), new PhotoCacheKeyGenerator())
			.setMemoryCache(false).setDiskCache(true);
		PhotoSize size = photoId.getPhotoSize();
		if (size != null && size.checkActualSize()) {
			loadRequest.resize((View) null, size.width, size.height);
		}
		loadRequest.setSuccessListener(new PhotoBitmapListener(this));
		loadRequest.setFailureListener(new PhotoFailureListener(this));
		//在主线程发起加载请求
		if (Looper.getMainLooper() == Looper.myLooper()) {
			// Already on the main looper, so the request starts directly; on any other thread a
			// PhotoLoadStarter is posted through handler.
			loadRequest.start();
		} else {
			handler.post(new PhotoLoadStarter(this, loadRequest));
		}
	}

	@MainThread
	private void onImageLoaded(@Nullable ImageResponse response, @Nullable FailureEvent event) {
		if (response != null) {
			BitmapDrawable bitmapDrawable = response.getDrawable();
			if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
				if (GetPhotoResultType.BITMAP.isSupport(resultFlags)) {
					pendingResult.setBitmap(bitmapDrawable.getBitmap());
				}
				if (GetPhotoResultType.BASE64.isSupport(resultFlags)) {
					pendingResult.setBase64(LocalSchemeChecker.toBase64(bitmapDrawable.getBitmap()));
				}
			} else {
				// dispatch records error 10000 only for types present in resultFlags, so a request
				// for BITMAP alone leaves the Base64 slot untouched.
				dispatch(pendingResult, resultFlags, GetPhotoResultType.BITMAP,
					10000, "Bitmap从Phenix加载失败");
				dispatch(pendingResult, resultFlags, GetPhotoResultType.BASE64,
					10000, "Bitmap从Phenix加载失败");
			}
		} else if (event != null) {
			dispatch(pendingResult, resultFlags, GetPhotoResultType.BITMAP,
				10000, "Bitmap从Phenix加载失败");
			dispatch(pendingResult, resultFlags, GetPhotoResultType.BASE64,
				10000, "Bitmap从Phenix加载失败");
		} else {
			// With neither a response nor an event, debug runs throw; otherwise the builder is
			// passed on unchanged.
			if (RuntimeConfig.isDebugRunning()) {
				throw new IllegalStateException();
			}
		}
		// Even when the result came from onWorkerResult, the filled builder continues through
		// parent.onMainResult.
		if (parent != null) {
			parent.onMainResult(pendingResult);
		} else if (callback != null) {
			callback.onPhotoResult(pendingResult.build());
		}
	}

	public static void deliverResult(PhotoLoadHandler owner, ImageResponse response, FailureEvent event) {
		owner.onImageLoaded(response, event);
	}
}
