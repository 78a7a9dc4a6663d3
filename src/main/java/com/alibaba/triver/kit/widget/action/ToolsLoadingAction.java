/*
 * Builds the full-size loading screen for tool apps, with a default icon, the app name, a tips
 * text and a progress view. The app name and logo URL may arrive before createView. They are
 * stored and applied once the view is inflated, or applied at once afterwards. Setting a non-empty
 * name also turns the name and tips text grey. Logos load through IImageProxy with
 * ToolsLoadingImageCallback, which shows bitmaps and sets the Activity's task description from the
 * app name.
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

import unnamed.TitleBarAction;
import unnamed.R;

public class ToolsLoadingAction extends TitleBarAction implements ILoadingAction, ITitleAction, ILogoAction {
    private View rootView;
    private TextView appNameView;
    /**
     * Package-visible because the image callback uses it as the task description label.
     */
    String appName;
    private String logoUrl;
    /**
     * Package-visible so the image callback can show the loaded bitmap.
     */
    TUrlImageView logoView;
    private View progressView;
    private TextView tipsView;
    private static final String TAG = "ToolsLoadingAction";

    @Override
    public View createView(Context context) {
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_pub_loading_view, null);
            // This view fills its parent in both directions.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            rootView.setLayoutParams(linearLayoutParams);

            progressView = rootView.findViewById(R.id.progressView);
            tipsView = (TextView) rootView.findViewById(R.id.tips);
            logoView = (TUrlImageView) rootView.findViewById(R.id.appLogo);

            // The default icon stays until a logo from a URL loads or setLogo is called.
            logoView.setImageResource(R.drawable.triver_tools_loading_default_icon);
            logoView.addFeature(new com.taobao.uikit.feature.features.ae());
            appNameView = (TextView) rootView.findViewById(R.id.appName);

            // An empty name leaves the layout's own text and colours in place.
            if (!TextUtils.isEmpty(appName)) {
                appNameView.setText(appName);
                appNameView.setTextColor(Color.parseColor("#666666"));
                tipsView.setTextColor(Color.parseColor("#666666"));
            }
            if (!TextUtils.isEmpty(logoUrl)) {
                loadLogo(logoView, logoUrl);
            }
            // The attached listener's onClick is empty, so clicks on the loading screen do
            // nothing.
            rootView.setOnClickListener(new ToolsLoadingClickListener(this));
        }
        return rootView;
    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public void setTitle(String appName) {
        this.appName = appName;
        // An empty name is stored but not shown, so the view keeps its previous text.
        if (appNameView != null && !TextUtils.isEmpty(appName)) {
            appNameView.setText(appName);
            appNameView.setTextColor(Color.parseColor("#666666"));
            tipsView.setTextColor(Color.parseColor("#666666"));

        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        if (appNameView != null) {
            appNameView.setVisibility(visibility);
        }
    }

    @Override
    public long getTitleColor() {
        // appNameView is used without a check, so createView must have run.
        return appNameView.getCurrentTextColor();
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
    public void setLogoUrl(String logoUrl) {
        // The URL is stored, and loaded once the logo view exists.
        if (TextUtils.equals(logoUrl, this.logoUrl)) {
            // Setting the current URL again, null included, returns without a second load.
            return;
        }
        this.logoUrl = logoUrl;
        if (logoView != null) {
            loadLogo(logoView, logoUrl);
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        if (logoView == null) {
            return;
        }
        // A drawable set here replaces the default icon whatever its type.
        logoView.setImageDrawable(drawable);
        // The task description is set only for a BitmapDrawable shown in an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof BitmapDrawable
                && logoView.getContext() instanceof Activity) {
            // The label is the app name last passed to setTitle, which may be null or empty.
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(appName, ((BitmapDrawable) drawable).getBitmap());
            ((Activity) logoView.getContext()).setTaskDescription(description);
        }
    }

    private void loadLogo(ImageView target, String url) {
        RVProxy.get(IImageProxy.class).loadImage(url, null, new ToolsLoadingImageCallback(this, target));
    }

    @Override
    public void setLogoVisibility(int visibility) {
        if (logoView != null) {
            logoView.setVisibility(visibility);
        }
    }

}
