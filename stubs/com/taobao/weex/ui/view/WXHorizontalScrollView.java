// Stand-in for the Weex render's horizontal scroll view: a HorizontalScrollView that tells its
// listener of each scroll change.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class WXHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(WXHorizontalScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    private ScrollViewListener listener;

    public WXHorizontalScrollView(Context context) {
        super(context);
    }

    public WXHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
