/*
 * Links the container's ViewPager events to its state. After a pending scroll, the pager's
 * scroller duration is set to 500 ms. When overscroll is allowed and an edge page is dragged far
 * enough, the pager jumps to the last page. A page selection updates the container through
 * onPageChanged and lastPosition, except that selecting the trailing extra page sends the pager
 * back one page.
 */
package com.taobao.android.miniimage.ui;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final BasicPreviewPagerViewContainer container;

    PagerPageChangeListener(BasicPreviewPagerViewContainer container) {
        this.container = container;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // scrollPending is cleared on every scroll callback, so the 500 ms duration is applied
        // once per pending scroll.
        if (this.container.scrollPending) {
            this.container.scroller.setScrollDuration(500);
        }
        this.container.scrollPending = false;
        // The threshold here is 225 px and 150 px in the next branch. With an offset of 200 px
        // only the second one triggers, and both jump to the same page.
        if (this.container.isOverscrollable() && this.container.isEdgePosition(position) && positionOffsetPixels > 450 / 2) {
            this.container.viewPager.setCurrentItem(this.container.adapter.getCount() - 1);
        } else {
            if (this.container.isOverscrollable() && this.container.isEdgePosition(position) && positionOffsetPixels > 600 / 4) {
                this.container.viewPager.setCurrentItem(this.container.adapter.getCount() - 1);
            } else if (this.container.isOverscrollable()) {
                this.container.isEdgePosition(position);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= this.container.lastPosition) {
            this.container.adapter.getItemCount();
        }
        if (!this.container.adapter.hasLoadingView() && !this.container.adapter.hasLastView()) {
            this.container.onPageChanged(position, this.container.pagerItems.size());
            this.container.lastPosition = position;
        } else if (position >= this.container.adapter.getCount() - 1) {
            // the trailing page is not selectable, go back to the previous one
            this.container.viewPager.setCurrentItem(position - 1);
        } else {
            this.container.onPageChanged(position, this.container.pagerItems.size());
            this.container.lastPosition = position;
        }
    }

}
