// Stand-in for the Weex render's frame view: a plain FrameLayout.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class WXFrameLayout extends FrameLayout {
    public WXFrameLayout(Context context) {
        super(context);
    }
}
