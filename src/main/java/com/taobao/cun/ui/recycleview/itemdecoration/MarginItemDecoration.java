/*
 * Gives every RecyclerView item the same four-sided offsets, taken once from a drawable's padding,
 * and draws nothing.
 */
package com.taobao.cun.ui.recycleview.itemdecoration;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 仅在四周加上间隔效果
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect margins = new Rect();

    public MarginItemDecoration(@NonNull Drawable item) {
        // The drawable's padding becomes the margins; a drawable without padding yields zero
        // offsets.
        item.getPadding(margins);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(margins);
    }
}
