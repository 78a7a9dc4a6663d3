/*
 * Gives every item of a list the same offsets, half the spacing on each side, so two neighbours
 * end up a whole spacing apart.
 */
package com.taobao.android.pissarro.album.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even room around the items of a list: half the spacing on each side.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public LinearItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: a spacing of 9 gives 4 per side, so neighbours sit
        // 8 apart and the outer edges get 4.
        outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
    }
}
