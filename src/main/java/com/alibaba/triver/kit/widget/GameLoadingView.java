package com.alibaba.triver.kit.widget;

import android.content.Context;

import com.alibaba.triver.kit.widget.action.LoadingAction;

import unnamed.AppLoadingView;

/** The loading screen of a game mini program: its name and logo from a LoadingAction. */
public class GameLoadingView extends AppLoadingView {
    public GameLoadingView(Context context) {
        super(context);
        // Without this action the screen shows neither the app's name nor its logo.
        addAction(new LoadingAction());
    }
}
