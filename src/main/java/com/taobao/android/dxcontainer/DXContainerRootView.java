package com.taobao.android.dxcontainer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Wraps an item's rendered view; its first child is the rendered view.
 */
public class DXContainerRootView extends FrameLayout {
    /**
     * Code only; inflating from XML needs the constructor that takes an AttributeSet.
     */
    public DXContainerRootView(Context context) {
        super(context);
    }
}
