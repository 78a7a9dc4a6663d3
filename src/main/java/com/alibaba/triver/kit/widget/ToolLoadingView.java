package com.alibaba.triver.kit.widget;

import android.content.Context;

import com.alibaba.triver.kit.widget.action.ToolsLoadingAction;

import unnamed.AppLoadingView;

/** The loading screen of a tool mini program: its name and logo from a ToolsLoadingAction. */
public class ToolLoadingView extends AppLoadingView {
    public ToolLoadingView(Context context) {
        super(context);
        // ToolsLoadingAction, not LoadingAction, sets tool apps apart from the default and game
        // loading screens.
        addAction(new ToolsLoadingAction());
    }
}
