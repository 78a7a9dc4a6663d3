package com.alibaba.triver.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The root of a page's view: its render view (inside the pull-refresh layout) and the loading or
 * error views shown over it.
 */
public class TriverPageRootView extends FrameLayout {

    public TriverPageRootView(Context context) {
        super(context);
    }
}
