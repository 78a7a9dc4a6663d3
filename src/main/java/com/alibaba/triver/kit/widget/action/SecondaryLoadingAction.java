/*
 * Provides the secondary loading header: an inflated view with a progress indicator, a logo and a
 * black title. The title and the logo URL can be set before or after createView. They are kept in
 * fields and applied when the view is built, or applied at once if it already exists. Logos load
 * through the IImageProxy service with SecondaryLoadingImageCallback, which shows the bitmap and
 * also sets the Activity's task description. The progress, title and logo visibility setters do
 * nothing until the view exists.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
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

import unnamed.BaseAction;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class SecondaryLoadingAction extends BaseAction implements ILoadingAction, ITitleAction, ILogoAction {
    private View rootView;
    /**
     * Package-visible so the image callback can place the loaded drawable. It is null until
     * createView runs.
     */
    TUrlImageView logoView;
    private TextView titleView;
    private String logoUrl;
    /**
     * Kept for createView, and used as the task description label when a logo bitmap arrives.
     */
    String title;
    private View progressView;

    @Override
    public View createView(Context context) {
        // The view is built once. Later calls return the same view even when given a different
        // context.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_sec_loading_view, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayoutParams.setMargins(WindmillFavorAnimUtils.dpToPx(context, 11.5F), 0, 0, 0);
            rootView.setLayoutParams(linearLayoutParams);

            progressView = rootView.findViewById(R.id.progressView);
            logoView = (TUrlImageView) rootView.findViewById(R.id.logo);
            logoView.addFeature(new com.taobao.uikit.feature.features.ae());

            titleView = (TextView) rootView.findViewById(R.id.navigationBarTitleText);
            titleView.setTextColor(Color.BLACK);

            // Applies a logo URL cached before the view existed.
            if (!TextUtils.isEmpty(logoUrl)) {
                loadLogo(logoView, logoUrl);
            }

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
        return rootView;
    }

    /**
     * The active state is accepted and ignored by this action.
     */
    @Override
    public void setActive(boolean active) {

    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setLogoUrl(String url) {
        // Setting the same URL again, null included, skips the reload. For example, setting "a"
        // and then "a" loads only once.
        if (TextUtils.equals(url, logoUrl)) {
            return;
        }
        // Stored before createView too, which loads it then.
        logoUrl = url;
        if (logoView != null) {
            loadLogo(logoView, url);
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        if (logoView == null) {
            return;
        }
        // Unlike the asynchronous callback, a drawable set here is shown whatever its type or
        // context.
        logoView.setImageDrawable(drawable);
        // The task description is set only for a BitmapDrawable shown in an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof BitmapDrawable
                && logoView.getContext() instanceof Activity) {
            // Uses the title last passed to setTitle as the label for the task description.
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(title, ((BitmapDrawable) drawable).getBitmap());
            ((Activity) logoView.getContext()).setTaskDescription(description);
        }
    }

    private void loadLogo(ImageView target, String url) {
        // The loaded drawable is delivered to the callback, which applies it to the logo view.
        RVProxy.get(IImageProxy.class).loadImage(url, null, new SecondaryLoadingImageCallback(this, target));
    }

    @Override
    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    @Override
    public void setLogoVisibility(int visibility) {
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

    /**
     * Returns the title's current text colour, which createView sets to black. titleView must
     * exist, so createView must run first.
     */
    @Override
    public long getTitleColor() {
        return titleView.getCurrentTextColor();
    }
}
