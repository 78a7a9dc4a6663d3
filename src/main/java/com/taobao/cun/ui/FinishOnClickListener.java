/*
 * Finishes the activity given as context when any view this listener is attached to is clicked.
 */
package com.taobao.cun.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 点击时关闭所在的Activity
 */
public class FinishOnClickListener implements View.OnClickListener {

    public final TextTitleView titleView;
    public final Context context;

    public FinishOnClickListener(TextTitleView titleView, Context context) {
        this.titleView = titleView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((Activity)context).finish();
    }
}
