/*
 * When the menu dialog is shown, posts an ExpandBottomSheetRunnable to the given view, so it runs
 * later on the view's UI thread rather than inside onShow.
 */
package com.alibaba.triver.kit.widget;

import android.content.DialogInterface;
import android.view.View;

class MenuShowListener implements DialogInterface.OnShowListener{
    final MiniAppMenu.Builder menu;
    final View view;
    MenuShowListener(MiniAppMenu.Builder menu, View view){
        this.menu = menu;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        view.post(new ExpandBottomSheetRunnable(this, dialog));
    }
}
