/*
 * Drives the loading screen shown while an app starts: a full-size inflated view with the app
 * logo, the app name and a progress indicator. Title and logo url are kept in fields, so values
 * set before createView are applied when the view is built; the other setters act only on a view
 * that already exists. Logo urls load asynchronously through LoadingLogoCallback. Both that
 * callback and setLogo also label the activity's recents entry with the title and the bitmap.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.ILoadingAction;
import com.alibaba.triver.kit.api.widget.action.ILogoAction;
import com.alibaba.triver.kit.api.widget.action.ITitleAction;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import unnamed.TitleBarAction;
import unnamed.R;

public class LoadingAction extends TitleBarAction implements ILoadingAction, ITitleAction, ILogoAction {
    /**
     * Package-visible so LoadingLogoCallback can set the loaded drawable on it.
     */
    TUrlImageView logoView;
    /**
     * Read by LoadingLogoCallback for the recents label, so a title set after a logo has loaded
     * does not reach that label.
     */
    String title;
    private View progressView;
    private View rootView;
    private TextView appNameView;
    private String logoUrl;

    @Override
    public View createView(Context context) {
        if (this.rootView == null) {
            this.rootView = View.inflate(context, R.layout.triver_pub_loading_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.rootView.setLayoutParams(layoutParams);
            this.progressView = this.rootView.findViewById(R.id.progressView);
            this.logoView = (TUrlImageView) this.rootView.findViewById(R.id.appLogo);
            this.logoView.addFeature(new com.taobao.uikit.feature.features.ae());
            this.appNameView = (TextView) this.rootView.findViewById(R.id.appName);
            // Applies a url or title given before the view existed.
            if (!TextUtils.isEmpty(this.logoUrl)) {
                loadLogo(this.logoView, this.logoUrl);
            }
            if (!TextUtils.isEmpty(this.title)) {
                this.appNameView.setText(this.title);
            }
            // The listener does nothing, but giving the root view a click listener makes it
            // clickable, so taps on the loading screen are consumed here.
            this.rootView.setOnClickListener(new LoadingClickListener(this));
        }
        return this.rootView;
    }

    @Override
    public void setLogoUrl(String str) {
        // The url is stored, and loaded once the logo view exists.
        if (!TextUtils.equals(str, this.logoUrl)) {
            this.logoUrl = str;
            // Only the latest url is stored; if the view is not there yet, createView loads it
            // later.
            if (this.logoView != null) {
                loadLogo(this.logoView, str);
            }
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        // Also sets the recents entry to the title and bitmap on API 21 and up, for a
        // BitmapDrawable shown in an Activity.
        if (this.logoView != null) {
            this.logoView.setImageDrawable(drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof BitmapDrawable
                    && this.logoView.getContext() instanceof Activity) {
                ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(this.title, ((BitmapDrawable) drawable).getBitmap());
                ((Activity) this.logoView.getContext()).setTaskDescription(taskDescription);
            }
        }
    }

    /**
     * Title placement is fixed for this view; this method and setActive change nothing.
     */
    public void setCenterTitle(boolean centerTitle) {
    }

    @Override
    public void setActive(boolean active) {
    }

    @Override
    public void setLogoVisibility(int i) {
        if (this.logoView != null) {
            this.logoView.setVisibility(i);
        }
    }

    private void loadLogo(ImageView imageView, String str) {
        // The image proxy fetches asynchronously; the callback applies only bitmap results.
        RVProxy.get(IImageProxy.class).loadImage(str, null, new LoadingLogoCallback(this, imageView));
    }

    @Override
    public void setTitle(String str) {
        this.title = str;
        if (this.appNameView != null) {
            this.appNameView.setText(str);
        }
    }

    @Override
    public void setTitleVisibility(int i) {
        if (this.appNameView != null) {
            this.appNameView.setVisibility(i);
        }
    }

    @Override
    public long getTitleColor() {
        // Needs createView first; the int colour is widened to long with sign extension.
        return (long) this.appNameView.getCurrentTextColor();
    }

    @Override
    public void showProgress() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (this.progressView != null) {
            // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
            this.progressView.setVisibility(View.GONE);
        }
    }
}
