/*
 * Builds the title bar's back button: a 48dp-high frame holding a padded arrow icon, created once
 * and reused by later createView calls. bindPage stores the page and setClickListener stores an
 * override listener, and BackClickListener reads both at click time. setTheme switches the icon
 * and its background between a light pair and a dark pair of drawables. It uses backIcon directly,
 * so createView must run first.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.IBackAction;

import unnamed.AppPageContext;
import unnamed.TitleBarAction;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class BackAction extends TitleBarAction implements IBackAction {
    /**
     * BackClickListener reads this for click tracking. It stays null until bindPage runs, and
     * tracking is skipped in that case.
     */
    AppPageContext page;
    private FrameLayout container;
    private ImageView backIcon;
    /**
     * BackClickListener reads this override at click time. When it is null, a click finishes the
     * hosting Activity instead.
     */
    View.OnClickListener clickListener;

    @Override
    public void bindPage(AppPageContext page) {
        this.page = page;
    }

    @Override
    public View createView(Context context) {
        // The first call builds the views. Later calls return the same container and ignore the
        // context they are given.
        if (container == null) {
            container = new FrameLayout(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    WindmillFavorAnimUtils.dpToPx(context, 48));
            container.setLayoutParams(linearLayoutParams);

            backIcon = new ImageView(context);
            FrameLayout.LayoutParams backIconLayoutParams = new FrameLayout.LayoutParams(WindmillFavorAnimUtils.dpToPx(context, 39), WindmillFavorAnimUtils.dpToPx(context, 26));
            backIconLayoutParams.gravity = Gravity.CENTER;

            backIcon.setLayoutParams(backIconLayoutParams);
            backIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
            backIcon.setImageResource(R.drawable.triver_pub_back);
            backIcon.setPadding(WindmillFavorAnimUtils.dpToPx(context, 17.5F),
                    WindmillFavorAnimUtils.dpToPx(context, 6.5F),
                    WindmillFavorAnimUtils.dpToPx(context, 14.75F),
                    WindmillFavorAnimUtils.dpToPx(context, 6.5F));
            container.addView(backIcon);

            // The listener keeps a reference to this action rather than to the current listener,
            // so a listener set later still takes effect.
            container.setOnClickListener(new BackClickListener(this, context));
        }
        return container;
    }

    @Override
    public void setTheme(String theme) {
        // Any theme other than exactly "light", null included, gets the dark drawables.
        if ("light".equals(theme)) {
            backIcon.setImageResource(R.drawable.triver_pub_white);
            backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_light);
        } else {
            backIcon.setImageResource(R.drawable.triver_pub_back);
            backIcon.setBackgroundResource(R.drawable.triver_pub_title_back_bg_dark);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        // Before createView there is no container, so only the field is set, and createView builds
        // the listener later.
        if (container != null) {
            container.setOnClickListener(new BackClickListener(this, container.getContext()));
        }
    }
}
