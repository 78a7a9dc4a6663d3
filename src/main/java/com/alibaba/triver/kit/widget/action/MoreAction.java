/*
 * Provides the title bar's "more" icon, a 45 by 48dp icon-font view; clicking it opens a popup
 * menu built by the parent class. On the first createView call it adds a feedback item of type
 * COMPLAINTS to the menu builder and registers this action as the item listener. showMenu anchors
 * the built menu to the icon with top gravity. It only does so when the context stored by
 * createView is an Activity.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

import unnamed.TitleBarView;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class MoreAction extends MoreMenuAction {
    private TIconFontTextView moreView;


    public MoreAction(TitleBarView host) {
        super(host);
    }

    @Override
    public View createView(Context context) {
        // The context is stored on every call because showMenu checks it. Menu items are added
        // only on the first call, so repeated calls do not duplicate them.
        this.context = context;
        if (moreView == null) {
            moreView = new TIconFontTextView(context);
            LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(WindmillFavorAnimUtils.dpToPx(context, 45),
                    WindmillFavorAnimUtils.dpToPx(context, 48));
            moreView.setLayoutParams(moreParams);
            moreView.setGravity(Gravity.CENTER);
            moreView.setTextColor(WindmillFavorAnimUtils.parseColorOrInt("#333333"));
            moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            moreView.setText(R.string.triver_more);
            moreView.setOnClickListener(new MoreClickListener(this));

            menuBuilder.addCommonIconItem("我要反馈", R.drawable.triver_miniapp_primenu_feedback, IMenuAction.MENU_TYPE.COMPLAINTS);
            menuBuilder.setItemClickListener(this);
        }
        return moreView;
    }

    @Override
    public void showMenu() {
        // If the context is not an Activity, or createView was never called, the popup is not
        // shown.
        if (this.context instanceof Activity) {
            buildMenu().showAtLocation(moreView, Gravity.TOP, 0, 0);
        }
    }

    // This action's view is moreView, so hiding and showing the menu act on it.
    @Override
    public void hide() {
        if (moreView != null) {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (moreView != null) {
            moreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTheme(String theme) {
        // Only exactly "light" gives white text. Any other value falls back to the dark grey set
        // at creation. moreView is used without a check, so createView must come first.
        if ("light".equals(theme)) {
            moreView.setTextColor(Color.WHITE);
        } else {
            int color = Color.parseColor("#333333");
            moreView.setTextColor(color);
        }
    }
}
