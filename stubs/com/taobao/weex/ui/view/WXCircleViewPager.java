// Stand-in for the Weex render's slider pager: a ViewPager whose real count is its adapter's.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class WXCircleViewPager extends ViewPager {
    public WXCircleViewPager(Context context) {
        super(context);
    }

    public int getRealCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }
}
