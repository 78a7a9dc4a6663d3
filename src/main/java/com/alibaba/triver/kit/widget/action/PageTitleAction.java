/*
 * Provides a single-line white title TextView for the title bar. Tapping it sends a titleClick
 * event to the app taken from the page context. getView creates the view once, and setTitle and
 * applyTheme do nothing before then. The app is held through a WeakReference, so after it is
 * collected, clicks are dropped.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.triver.kit.api.widget.action.ITitleAction;

import java.lang.ref.WeakReference;

import unnamed.AppPageContext;
import unnamed.AppInfo2;
import unnamed.BaseAction;

/**
 * PageTitleAction
 */

public class PageTitleAction extends BaseAction implements ITitleAction {

    private TextView titleText;

    /**
     * Package-visible for PageTitleClickListener. It is replaced whenever setPageContext brings a
     * non-null app; otherwise the previous reference is kept.
     */
    WeakReference<AppInfo2> appRef;

    @Override
    public View getView(Context context) {
        if (titleText == null) {
            titleText = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(lp);
            titleText.setLines(1);
            titleText.setMaxLines(1);
            // Caps the text at 6 characters. TextView runs its filters on setText as well, so
            // setTitle("Settings page") shows "Settin", and the end ellipsis appears only when
            // even those characters do not fit.
            InputFilter maxLengthFilter = new InputFilter.LengthFilter(6);
            titleText.setFilters(new InputFilter[] {maxLengthFilter});
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setTextColor(context.getResources().getColor(android.R.color.white));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleText.setOnClickListener(new PageTitleClickListener(this));
        }
        return titleText;
    }

    @Override
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void setTitleVisible(boolean isVisible) {

    }

    @Override
    public void setTitleColor(int titleColor) {

    }

    @Override
    public void setPageContext(AppPageContext pageContext) {
        super.setPageContext(pageContext);
        if (pageContext != null && pageContext.getApp() != null) {
            appRef = new WeakReference<AppInfo2>(pageContext.getApp());
        }
    }

    @Override
    public long getTitleColor() {
        // Requires getView to have run, since titleText is created only there.
        return titleText.getCurrentTextColor();
    }

    @Override
    public void applyTheme(String theme) {
        if (titleText != null) {
            titleText.setTextColor(isDarkTheme(theme) ? Color.BLACK : Color.WHITE);
        }
    }
}
