/*
 * Adapts an Android View into an ImageTarget, holding the view only through a WeakReference so it
 * can be collected while this target lives. Its id is the view's hash while the view exists, and
 * placeholders come from the optional PhotoPlaceholder. Drawing goes through ViewImageHelper and
 * happens only on the main thread; setBitmap wraps the bitmap and reuses that path. Setters add
 * the size, placeholder model, listener and cancelable after construction, and each method defers
 * to the $ipChange hook when set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ViewTarget implements ImageTarget {
    /**
     * When set, each method here forwards to this hook with this object and its arguments and
     * returns the hook's result, skipping the body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "cms";

    /**
     * Once the view is collected, getView returns null, isRecycled returns true and getTargetId
     * falls back to this object's identity hash.
     */
    public final Reference<View> viewRef;
    /**
     * Null when built with the one-argument constructor; RequestTrackerImpl.isCurrent, release and
     * discard then treat the target as having no key.
     */
    private final KeyProvider keyProvider;
    @Nullable
    private PhotoSize photoSize;
    @Nullable
    private PhotoPlaceholder mediaModel;
    @Nullable
    private ImageLoadListener loadListener;

    public ViewTarget(@NonNull View view) {
        this.viewRef = new WeakReference<>(view);
        this.keyProvider = null;
    }

    public ViewTarget(@NonNull View view, @NonNull KeyProvider keyProvider) {
        this.viewRef = new WeakReference<>(view);
        this.keyProvider = keyProvider;
    }

    /**
     * Returned by getCancelable and cancelled by RequestTrackerImpl.bind and release; it stays
     * null until setCallback runs, and RequestTrackerImpl checks it for null before cancelling.
     */
    private Cancelable callback;

    public void setCallback(Cancelable callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ldtb;)V", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public void setPhotoSize(@Nullable PhotoSize photoSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)V", new Object[]{this, photoSize});
            return;
        }
        this.photoSize = photoSize;
    }

    public void setMediaModel(@Nullable PhotoPlaceholder mediaModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/model/a;)V", new Object[]{this, mediaModel});
            return;
        }
        this.mediaModel = mediaModel;
    }

    public void setLoadListener(@Nullable ImageLoadListener loadListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcma;)V", new Object[]{this, loadListener});
            return;
        }
        this.loadListener = loadListener;
    }

    @Nullable
    @Override
    public View getView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        return viewRef.get();
    }

    @Override
    public boolean isRecycled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("b.()Z", new Object[]{this});
        }
        View view = viewRef.get();
        return view == null;
    }

    @Override
    public int getTargetId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        View view = viewRef.get();
        // After the view is collected the id switches to this object's identity hash, so entries
        // stored under the view's hash are no longer reached through this target; a view with hash
        // 42 maps to slot 42 only while it lives.
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Nullable
    @Override
    public KeyProvider getKeyProvider() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (KeyProvider) change.ipc$dispatch("d.()Ldsx;", new Object[]{this});
        }
        return keyProvider;
    }

    @NonNull
    @Override
    public Cancelable getCancelable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Cancelable) change.ipc$dispatch("e.()Ldtb;", new Object[]{this});
        }
        return callback;
    }

    @Nullable
    @Override
    public PhotoSize getPhotoSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PhotoSize) change.ipc$dispatch("f.()Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{this});
        }
        return photoSize;
    }

    @NonNull
    @Override
    public Pair<Integer, Drawable> getLoadingDrawable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Pair<Integer, Drawable>) change.ipc$dispatch("g.()Landroid/support/v4/util/Pair;", new Object[]{this});
        }
        // No model means no placeholder: resource 0 and a null drawable.
        if (mediaModel == null) {
            return new Pair<>(0, null);
        }
        // Both the resource id and the drawable are passed on, and ViewImageHelper.setImage
        // receives both.
        return new Pair<>(mediaModel.getPlaceholderResId(), mediaModel.getPlaceholderDrawable());
    }

    @NonNull
    @Override
    public Pair<Integer, Drawable> getFailureDrawable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Pair<Integer, Drawable>) change.ipc$dispatch("h.()Landroid/support/v4/util/Pair;", new Object[]{this});
        }

        if (mediaModel == null) {
            return new Pair<>(0, null);
        }

        // Same pairing as the loading placeholder but from the error fields;
        // RequestTrackerImpl.markFailed uses it when no listener is set.
        return new Pair<>(mediaModel.getErrorResId(), mediaModel.getErrorDrawable());
    }

    @Nullable
    @Override
    public PhotoPlaceholder getMediaModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PhotoPlaceholder) change.ipc$dispatch("i.()Lcom/taobao/cun/bundle/foundation/media/model/a;", new Object[]{this});
        }
        return mediaModel;
    }

    @Nullable
    @Override
    public ImageLoadListener getLoadListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ImageLoadListener) change.ipc$dispatch("j.()Lcma;", new Object[]{this});
        }
        return loadListener;
    }

    @Override
    public boolean setDrawable(@DrawableRes final int placeholderId,
                               @Nullable final Drawable placeholder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("a.(ILandroid/graphics/drawable/Drawable;)Z",
                    new Object[]{this, new Integer(placeholderId), placeholder});
        }
        // Android allows view changes only on the main thread, so a call from a worker thread logs
        // and returns false without touching the view.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = viewRef.get();
            if (view != null) {
                ViewImageHelper.setImage(view, placeholderId, placeholder);
                return true;
            }
            // A collected view also yields false.
            return false;
        }
        Log.d(TAG, "cann't set drawable to a view in work-thread!");
        return false;
    }

    @Override
    public boolean setBitmap(Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Z",
                    new Object[]{this, bitmap});
        }
        // Wraps the bitmap with a null Resources argument and resource id 0, so the drawable alone
        // carries the image, and the same main-thread rule applies.
        return setDrawable(0, new BitmapDrawable(null, bitmap));
    }
}
