/*
 * Receives the logo loaded for ToolsLoadingAction and shows it only when it is a BitmapDrawable;
 * any other result leaves the current icon in place. When the logo view sits in an Activity on
 * Lollipop or later, it also sets the task description from the owner's app name and the bitmap.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

class ToolsLoadingImageCallback implements IImageProxy.DrawableCallback {
    final ToolsLoadingAction owner;
    final ImageView target;

    ToolsLoadingImageCallback(ToolsLoadingAction owner, ImageView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            owner.logoView.setImageDrawable(drawable);
            // The Activity check is made on logoView, while the cast below uses target. loadLogo
            // always passes logoView as target, so both have the same context.
            if (owner.logoView.getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(owner.appName, ((BitmapDrawable) drawable).getBitmap());
                ((Activity) target.getContext()).setTaskDescription(description);
            }
        }
    }
}
