/*
 * Receives the logo loaded for LoadingAction. For a bitmap result it shows the image in the
 * owner's logo view. On API 21 and up, inside an Activity, it also sets the task description from
 * the owner's title and that bitmap.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

class LoadingLogoCallback implements IImageProxy.DrawableCallback {
    final LoadingAction owner;
    final ImageView logoView;

    LoadingLogoCallback(LoadingAction loadingAction, ImageView imageView) {
        this.owner = loadingAction;
        this.logoView = imageView;
    }

    @Override // com.alibaba.triver.kit.api.proxy.IImageProxy.DrawableCallback
    public void onLoaded(Drawable drawable) {
        // A null or non-bitmap drawable is dropped, and the previous logo stays in place.
        if (drawable instanceof BitmapDrawable) {
            this.owner.logoView.setImageDrawable(drawable);
            if ((this.owner.logoView.getContext() instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(this.owner.title, ((BitmapDrawable) drawable).getBitmap());
                ((Activity) this.logoView.getContext()).setTaskDescription(taskDescription);
            }
        }
    }
}
