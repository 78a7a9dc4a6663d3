package com.taobao.uikit.immersive;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * asks the layout to apply the window insets again as soon as a new child is added.
 */
class InsetsHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    final TBFragmentFrameLayout layout;

    InsetsHierarchyListener(TBFragmentFrameLayout content) {
        this.layout = content;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // From 4.4W requestApplyInsets is used; on 4.4 the older requestFitSystemWindows; below
        // 4.4 nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            layout.requestApplyInsets();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layout.requestFitSystemWindows();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
