package com.taobao.cun.ui.dynamic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DrawableUtils;
import unnamed.ImageLoadListener;

/**
 * Handles placeholders and results for images loaded by DynamicViewHelper. The placeholder
 * resource is shown while loading and on failure. A loaded bitmap goes into an ImageView directly,
 * or for other views onto a TextView's top drawable or the background.
 */
public final class PlaceholderLoadListener implements ImageLoadListener {
    public final int placeholderResId;

    public PlaceholderLoadListener(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    @Override public void onLoadPlaceholder(@NonNull View view) {
        // A non-positive id means no placeholder, so the view is left as it was; onLoadFail
        // follows the same rule.
        if (placeholderResId > 0) {
            DynamicViewHelper.setDrawable(view, placeholderResId, null);
        }
    }

    @Override public void onLoadFail(@NonNull View view) {
        if (placeholderResId > 0) {
            DynamicViewHelper.setDrawable(view, placeholderResId, null);
        }
    }

    @Override public void onLoadBitmap(@NonNull Bitmap bitmap, @NonNull ImageView view) {
        view.setImageBitmap(bitmap);
    }

    @Override public void onLoadBitmap(@NonNull Bitmap bitmap, @NonNull View view) {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            DrawableUtils.setBackgroundCompat(view, drawable);
        }
    }
}
