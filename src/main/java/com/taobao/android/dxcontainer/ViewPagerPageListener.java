/*
 * Page-change listener that addTabAdapter attaches to each tab pager. On selection, it hands the
 * pager's child view at that position to the engine's container host. Scroll events are ignored.
 */
package com.taobao.android.dxcontainer;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final ContainerEngine engine;
    final DXContainerViewPager p;

    ViewPagerPageListener(ContainerEngine engine, DXContainerViewPager p) {
        this.engine = engine;
        this.p = p;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skipped until setContainerWrapper has set the host.
        if (engine.containerWrapper != null) {
            engine.containerWrapper.setCurrentChild(p.getChildView(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
