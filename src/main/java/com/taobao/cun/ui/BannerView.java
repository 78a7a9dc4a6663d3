/*
 * Wraps an auto-scrolling pager and an indicator line, both inflated from one layout, into a
 * single banner widget. Each constructor stores the context and then calls initView, which must
 * run before any other method because every pager call goes through the pager field it sets.
 * setBannerAdapter hands the adapter to the pager, sizes the indicator from the adapter's page
 * count and installs PageChangeListener, which moves the indicator's selection whenever a page is
 * selected.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.cun.ui.autoscrollviewpager.AutoScrollViewPager;

/**
 * 支持自动轮播的banner view
 * 使用方法：setBannerAdapter
 */
public class BannerView extends RelativeLayout{

    private AutoScrollViewPager pager ;
    private ImageFlagLine indicator;
    private Context context;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public BannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @SuppressWarnings("unused")
    public void startAutoScroll(){
        pager.startAutoScroll();
    }

    @SuppressWarnings("unused")
    public void startAutoScrollWithDelay(int delay) {
        pager.startAutoScroll(delay);
    }

    @SuppressWarnings("unused")
    public void stopAutoScroll(){
        pager.stopAutoScroll();
    }

    private void initView(){
        // Inflating with this as the root attaches the layout to the banner and returns the banner
        // itself, so both lookups below search the same view tree.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_view_banner, this);
        pager = (AutoScrollViewPager) view.findViewById(R.id.banner_container);
        indicator = (ImageFlagLine) findViewById(R.id.banner_indicator);
        indicator.setFlagWidthByDp(6);
        indicator.setType(1);
    }

    @SuppressWarnings("unused")
    public PagerAdapter getAdapter(){
        return pager.getAdapter();
    }

    @SuppressWarnings("unused")
    public void setSlideBorderMode(int mode){
        pager.setSlideBorderMode(mode);
    }


    public void setIndicatorCount(int num){
        if(indicator != null){
            indicator.setSize(num);
            // A single page or none hides the indicator while keeping its space, since INVISIBLE
            // views still take part in layout; two or more pages show it.
            indicator.setVisibility(num <=1 ? View.INVISIBLE :View.VISIBLE);
        }
    }


    public void setBannerAdapter(PagerAdapter adapter){
        pager.setAdapter(adapter);
        // The page count is read once here, so the indicator does not follow later changes to the
        // adapter unless setIndicatorCount is called.
        int size = adapter.getCount();
        indicator.setSize(size);
        pager.setOnPageChangeListener(new PageChangeListener());
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            indicator.setSelectedIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
