/*
 * Implements ImageTarget for a request identified only by a string key, with no view behind it.
 * Its id comes from the key's hash, so two instances with the same non-empty key share one slot in
 * RequestTrackerImpl's id-indexed arrays. Every other getter returns an empty pair or null, and
 * both setters report success without drawing anything. Each method first defers to the static
 * $ipChange hook when one is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

public class KeyImageTarget implements ImageTarget {
    /**
     * When non-null, every method in this class hands its call to this hook, with a descriptor
     * string and an argument array holding this object and the parameters, and returns the hook's
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Source of getTargetId; annotated non-null, though an empty value is still handled there.
     */
    private final String key;

    public KeyImageTarget(@NonNull String key) {
        this.key = key;
    }

    @Override
    public int getTargetId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c.()I",
                    new Object[]{this})).intValue();
        }
        // A null or empty key falls back to the identity hash from Object, so such targets differ
        // per instance; two targets built with key "a" both return "a".hashCode() and so map to
        // the same tracker slot.
        return TextUtils.isEmpty(key) ? super.hashCode() : key.hashCode();
    }

    @NonNull
    @Override
    public Pair<Integer, Drawable> getLoadingDrawable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Pair<Integer, Drawable>) change.ipc$dispatch("g.()Landroid/support/v4/util/Pair;",
                    new Object[]{this});
        }
        // Resource id 0 with a null drawable stands for no placeholder; this path returns a fresh
        // pair rather than null, matching @NonNull.
        return new Pair<>(0, null);
    }

    @NonNull
    @Override
    public Pair<Integer, Drawable> getFailureDrawable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Pair<Integer, Drawable>) change.ipc$dispatch("h.()Landroid/support/v4/util/Pair;",
                    new Object[]{this});
        }
        return new Pair<>(0, null);
    }

    @Nullable
    @Override
    public View getView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("a.()Landroid/view/View;",
                    new Object[]{this});
        }
        return null;
    }

    @Override
    public boolean setDrawable(@DrawableRes int placeholderId, @Nullable Drawable placeholder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("a.(ILandroid/graphics/drawable/Drawable;)Z",
                    new Object[]{this, new Integer(placeholderId), placeholder});
        }
        // Reports success although nothing is drawn, so callers treat key-only targets as applied.
        return true;
    }

    @Override
    public boolean setBitmap(Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Z",
                    new Object[]{this, bitmap});
        }
        return true;
    }

    @Override
    public boolean isRecycled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("b.()Z",
                    new Object[]{this});
        }
        // Never recycled since there is no view to be collected, yet RequestTrackerImpl.isCurrent
        // still returns false for this class because getKeyProvider below returns null.
        return false;
    }

    @Nullable
    @Override
    public KeyProvider getKeyProvider() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (KeyProvider) change.ipc$dispatch("d.()Ldsx;",
                    new Object[]{this});
        }
        return null;
    }

    @Nullable
    @Override
    public Cancelable getCancelable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Cancelable) change.ipc$dispatch("e.()Ldtb;",
                    new Object[]{this});
        }
        return null;
    }

    @Nullable
    @Override
    public PhotoSize getPhotoSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PhotoSize) change.ipc$dispatch("f.()Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;",
                    new Object[]{this});
        }
        return null;
    }

    @Nullable
    @Override
    public PhotoPlaceholder getMediaModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PhotoPlaceholder) change.ipc$dispatch("i.()Lcom/taobao/cun/bundle/foundation/media/model/a;",
                    new Object[]{this});
        }
        return null;
    }

    @Nullable
    @Override
    public ImageLoadListener getLoadListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ImageLoadListener) change.ipc$dispatch("j.()Lcma;",
                    new Object[]{this});
        }
        return null;
    }
}
