/*
 * Builds a title-bar close icon that finishes the hosting Activity when tapped. createView makes
 * the ImageView once: 42 by 20 dp, with 16 dp side padding, 5 dp top and bottom padding and a 12
 * dp right margin, each converted to pixels by WindmillFavorAnimUtils.dpToPx. bindPage keeps the
 * page context and then passes it to the superclass.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.ICloseAction;

import unnamed.AppPageContext;
import unnamed.TitleBarAction;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

/**
 * 关闭按钮widget
 */
public class CloseAction extends TitleBarAction implements ICloseAction {
    private ImageView closeView;

    private AppPageContext session;

    @Override
    public View createView(Context context) {
        if (closeView == null) {
            closeView = new ImageView(context);
            closeView.setImageResource(R.drawable.triver_loading_close);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindmillFavorAnimUtils.dpToPx(context, 42), WindmillFavorAnimUtils.dpToPx(context, 20));
            lp.setMargins(0, 0, WindmillFavorAnimUtils.dpToPx(context, 12), 0);
            closeView.setPadding(WindmillFavorAnimUtils.dpToPx(context, 16), WindmillFavorAnimUtils.dpToPx(context, 5), WindmillFavorAnimUtils.dpToPx(context, 16), WindmillFavorAnimUtils.dpToPx(context, 5));
            closeView.setLayoutParams(lp);
            closeView.setOnClickListener(new CloseClickListener(this, context));
        }
        return closeView;
    }

    @Override
    public void setCloseListener(View.OnClickListener listener) {
        if (closeView != null) {
            // A listener given before createView is dropped, not stored for later, so the default
            // finish-Activity listener would then stay in place.
            closeView.setOnClickListener(listener);
        }
    }

    @Override
    public void bindPage(AppPageContext pageContext) {
        session = pageContext;
        super.bindPage(pageContext);
    }
}
