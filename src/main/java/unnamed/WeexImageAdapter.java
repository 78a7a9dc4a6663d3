/*
 * Weex image adapter that loads pictures through the PhotoPicker service. setImage ignores null
 * views, resolves the service once, and runs loadImage on the main thread, either directly or by
 * posting an ImageLoadTask. loadImage cancels the view's earlier load, clears the view on an empty
 * URL, and otherwise passes the URL to displayPhoto, with protocol-relative addresses given https.
 * With $ipChange set, each method routes through ipc$dispatch instead.
 */
package unnamed;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WeexImageAdapter extends AbstractImageAdapter {
    public static transient volatile IpChange $ipChange;


    /**
     * Stays null until ensureMediaService runs; loadImage assumes it is already set.
     */
    private PhotoPicker mediaService = null;

    /**
     * Static entry used by ImageLoadTask.run to reach the private loadImage from outside the
     * class.
     */
    public static void dispatchLoadImage(WeexImageAdapter weexImageAdapter, String str, ImageView imageView, WXImageQuality wXImageQuality, WXImageStrategy wXImageStrategy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcjn;Ljava/lang/String;Landroid/widget/ImageView;Lcom/taobao/weex/dom/WXImageQuality;Lcom/taobao/weex/common/WXImageStrategy;)V", new Object[]{weexImageAdapter, str, imageView, wXImageQuality, wXImageStrategy});
        } else {
            weexImageAdapter.loadImage(str, imageView, wXImageQuality, wXImageStrategy);
        }
    }

    /**
     * Double-checked: the unlocked test skips locking once the service is found, and the lock on
     * the class keeps concurrent first calls from looking it up twice.
     */
    private void ensureMediaService() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (mediaService == null) {
            synchronized (WeexImageAdapter.class) {
                if (mediaService == null) {
                    mediaService = ServiceLocator.getService(PhotoPicker.class);
                }
            }
        }
    }

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImage.(Ljava/lang/String;Landroid/widget/ImageView;Lcom/taobao/weex/dom/WXImageQuality;Lcom/taobao/weex/common/WXImageStrategy;)V", new Object[]{this, url, view, quality, strategy});
        } else if (view != null) {
            ensureMediaService();
            // The view is only touched on the main thread; other callers are posted there.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                loadImage(url, view, quality, strategy);
            } else {
                // The task carries this adapter and all four arguments, so the later run sees the
                // same values.
                com.taobao.weex.y.d().a(new ImageLoadTask(this, url, view, quality, strategy), 0L);
            }
        }
    }

    private void loadImage(@Nullable String url, @NonNull ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/widget/ImageView;Lcom/taobao/weex/dom/WXImageQuality;Lcom/taobao/weex/common/WXImageStrategy;)V", new Object[]{this, url, view, quality, strategy});
            return;
        }
        // Called before both the empty-URL path and the load path, so a reused view has its
        // previous request cancelled in either case.
        mediaService.cancelLoad(view);
        // Null and empty URLs both clear the drawable instead of loading anything.
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        String newUrl = buildImageUrl(view, url, quality, strategy);
        mediaService.displayPhoto(newUrl, view);
    }

    /** The URL the photo service loads: protocol-relative page URLs ("//host/...") get https. */
    private String buildImageUrl(ImageView view, String url, WXImageQuality quality, WXImageStrategy strategy) {
        return url.startsWith("//") ? "https:" + url : url;
    }

    /**
     * Always throws an InstantReloadException whose message gives the requested name and its hash
     * code; no name is handled.
     */
    public static Object ipc$super(WeexImageAdapter weexImageAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "cjn"));
    }
}
