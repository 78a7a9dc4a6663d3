/*
 * Sends tab-layout selection events to TriverTabBar.switchTab with the tab's position and reason
 * code 2. Selection and reselection behave alike, and unselection is ignored.
 */
package com.alibaba.triver.content;

class TabSelectListener implements TriverTabLayout.OnTabSelectedListener {
    final TriverTabBar ttriverTabBar;

    TabSelectListener(TriverTabBar triverTabBar) {
        this.ttriverTabBar = triverTabBar;
    }

    @Override
    public void onTabSelected(TriverTabLayout.Tab tab) {
        ttriverTabBar.switchTab(tab.getPosition(), 2);
    }

    @Override
    public void onTabUnselected(TriverTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TriverTabLayout.Tab tab) {
        ttriverTabBar.switchTab(tab.getPosition(), 2);
    }
}
