// Stand-in for the Weex render's neighbor slider component: only the pager it holds.
package com.taobao.weex.ui.component;

import com.taobao.weex.ui.view.WXCircleViewPager;

public class WXSliderNeighbor {
    protected WXCircleViewPager mViewPager;
}
