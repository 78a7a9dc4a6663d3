/*
 * When run, fully expands a bottom-sheet dialog by finding the design library's bottom sheet frame
 * inside it and setting that frame's behavior to the expanded state.
 */
package com.alibaba.triver.kit.widget;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.widget.FrameLayout;

import unnamed.R;

class ExpandBottomSheetRunnable implements Runnable {
    final MenuShowListener holder;
    final DialogInterface dialog;

    ExpandBottomSheetRunnable(MenuShowListener menuShowListener, DialogInterface dialogInterface) {
        holder = menuShowListener;
        dialog = dialogInterface;
    }

    @Override
    public void run() {
        // The cast requires the dialog to be a BottomSheetDialog; any other DialogInterface throws
        // ClassCastException here.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
