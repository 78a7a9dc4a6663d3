/*
 * Receives a logo loaded for SecondaryLoadingAction. It shows the logo only when it is a
 * BitmapDrawable and the logo view sits in an Activity. On Lollipop and later it also sets that
 * Activity's task description from the owner's current title and the bitmap. Drawables of other
 * types, or a non-Activity context, are ignored.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

class SecondaryLoadingImageCallback implements IImageProxy.DrawableCallback {
    final SecondaryLoadingAction owner;
    final ImageView target;

    SecondaryLoadingImageCallback(SecondaryLoadingAction owner, ImageView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        if (owner.logoView.getContext() instanceof Activity && drawable instanceof BitmapDrawable) {
            owner.logoView.setImageDrawable(drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // target is cast to an Activity here. loadLogo always passes logoView as target,
                // so this is the same context checked above.
                ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(owner.title, ((BitmapDrawable) drawable).getBitmap());
                ((Activity) target.getContext()).setTaskDescription(description);
            }
        }

    }
}
