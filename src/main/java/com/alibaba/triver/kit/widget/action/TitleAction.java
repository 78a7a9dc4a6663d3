/*
 * Shows the page title in the title bar either as text or as an image, and each setter hides the
 * other form. When both end up hidden, a TitleRemoveTask is posted to move the bar's alternate
 * title action. Clicks on the text are sent to the render side as "titleClick". bindPage keeps the
 * app only through a weak reference, so a click after the app is gone does nothing. getTitleColor,
 * setTitleVisibility and setImageVisibility need createView to have run first.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.ITitleAction;
import com.alibaba.triver.kit.api.widget.action.ITitleImageAction;

import java.lang.ref.WeakReference;

import unnamed.TitleBarAction;
import unnamed.TitleBarView;
import unnamed.MiniAppInstance;
import unnamed.AppPageContext;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class TitleAction extends TitleBarAction implements ITitleAction, ITitleImageAction {
    /**
     * The title bar this action belongs to. TitleRemoveTask uses it to find the alternate title
     * action and add it back.
     */
    TitleBarView host;
    private TextView titleView;
    private ImageView titleBg;
    private View rootView;
    /**
     * Null until bindPage gets a page with an app. The click listener checks both the reference
     * and the app it holds.
     */
    WeakReference<MiniAppInstance> pageRef;

    public TitleAction(TitleBarView host) {

        this.host = host;
    }

    @Override
    public View createView(Context context) {
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_pub_title, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    WindmillFavorAnimUtils.dpToPx(context, 48));
            linearLayoutParams.setMargins(WindmillFavorAnimUtils.dpToPx(context, 12), 0, 0, 0);
            rootView.setLayoutParams(linearLayoutParams);

            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            titleBg = (ImageView) rootView.findViewById(R.id.imgTitleBg);
            // Lets the image keep its aspect ratio when the layout sets its size.
            titleBg.setAdjustViewBounds(true);

            titleView.setOnClickListener(new TitleActionClickListener(this));
        }
        return rootView;
    }

    @Override
    public void bindPage(AppPageContext page) {
        // The parent's binding runs first. A null page or app leaves pageRef as it was.
        super.bindPage(page);
        if (page != null && page.getAppWrapper() != null) {
            pageRef = new WeakReference<MiniAppInstance>(page.getAppWrapper());
        }
    }

    @Override
    public void setTheme(String theme) {
        if (titleView != null) {
            // "light" gives white text. Any other theme, null included, gives dark grey.
            titleView.setTextColor("light".equals(theme) ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (titleBg != null) {
            titleBg.setVisibility(View.GONE);
        }

        // An empty or null title hides the text as well, leaving neither text nor image shown, so
        // the alternate title is repositioned.
        if (TextUtils.isEmpty(title) && titleView != null) {
            titleView.setVisibility(View.GONE);
            postRemove();
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
            // Removal is posted only when the image is also GONE. An INVISIBLE image counts as
            // still shown.
            if (visibility == View.GONE && titleBg.getVisibility() == View.GONE) {
                postRemove();
            }
        }
    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public long getTitleColor() {
        return titleView.getCurrentTextColor();
    }

    @Override
    public void setImageUrl(String url) {
        // Showing the image hides the text. The proxy loads the URL into titleBg using the given
        // options.
        if (titleBg != null) {
            titleBg.setVisibility(View.VISIBLE);
            IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
            options.url = "HEIGHT_LIMIT";
            RVProxy.get(IImageProxy.class).setImageUrl(titleBg, url, options);
        }
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (titleBg != null) {
            titleBg.setVisibility(View.VISIBLE);
            titleBg.setImageDrawable(drawable);
        }
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    private void postRemove(){
        // Posting runs the task later on the view's message queue, not during this call. titleView
        // must exist for the post to work.
        titleView.post(new TitleRemoveTask(this));
    }

    @Override
    public void setImageVisibility(int visibility) {
        if (titleBg != null) {
            titleBg.setVisibility(visibility);
            // Works the same way as setTitleVisibility: the move is posted only when both the
            // image and the text are GONE.
            if (visibility == View.GONE && titleView.getVisibility() == View.GONE) {
                postRemove();
            }
        }
    }
}
