/*
 * Keeps a DinamicxView for a ViewPager page-change listener whose three callbacks all do nothing,
 * so registering it leaves paging behaviour unchanged.
 */
package com.alibaba.cun.thdinamicx.core;

import android.support.v4.view.ViewPager;

public class DinamicxPageChangeListener implements ViewPager.OnPageChangeListener {
    public final DinamicxView view;

    public DinamicxPageChangeListener(DinamicxView view){
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
