/*
 * Supplies a title-bar button that takes the mini app back to its home page. getView inflates the
 * layout once and returns the same view on later calls. show, hide and applyTheme do nothing until
 * getView has built the views. setPageContext stores the page context, and the click listener
 * reads it to call backToHome. applyTheme switches the text color and the button background
 * between dark and light variants.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.kit.api.widget.action.IBackHomeAction;

import unnamed.AppPageContext;
import unnamed.R;

/**
 * back-to-home-action
 */
public class BackHomeAction extends BaseTitleAction implements IBackHomeAction {
    private View backHomeView;
    /**
     * 退出到首页按钮
     */
    private View backHomeButton;
    private TextView titleView;
    /**
     * Package-visible so BackHomeClickListener can read it on each tap. It stays null until
     * setPageContext runs, and then a tap only records tracking.
     */
    AppPageContext session;

    @Override
    public void hide() {
        if (backHomeView != null) {
            backHomeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (backHomeView != null) {
            backHomeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView(Context context) {
        if(backHomeView == null) {
            // Built only once; later calls return this same view and ignore the new context.
            backHomeView = View.inflate(context, R.layout.triver_back_to_home, null);
            LinearLayout.LayoutParams mmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            backHomeView.setLayoutParams(mmParams);

            backHomeButton = backHomeView.findViewById(R.id.triver_back_view);
            backHomeButton.setOnClickListener(new BackHomeClickListener(this));
            titleView = (TextView) backHomeView.findViewById(R.id.triver_text);
        }
        return backHomeView;
    }

    @Override
    public void setPageContext(AppPageContext session) {
        super.setPageContext(session);
        this.session = session;
    }

    @Override
    public void applyTheme(String theme) {
        super.applyTheme(theme);
        if (titleView != null) {
            titleView.setTextColor(isDarkTheme(theme) ? Color.BLACK : Color.WHITE);
        }
        if (backHomeButton != null) {
            backHomeButton.setBackgroundResource(isDarkTheme(theme) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
        }
    }
}
