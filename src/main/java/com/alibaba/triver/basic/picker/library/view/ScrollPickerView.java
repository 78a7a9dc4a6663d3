package com.alibaba.triver.basic.picker.library.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * One column of the picker: a list of rows drawn by its ScrollPickerAdapter.
 */
public class ScrollPickerView extends RecyclerView {

    /**
     * Code-only constructor: inflating from XML needs a (Context, AttributeSet) constructor.
     */
    public ScrollPickerView(Context context) {
        super(context);
    }
}
