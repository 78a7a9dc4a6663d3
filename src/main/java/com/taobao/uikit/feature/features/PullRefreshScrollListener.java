/*
 * Starts loading more items when the list is at its bottom while the controller reports refreshing
 * and a load-more state equal to 3.
 */
package com.taobao.uikit.feature.features;

import android.widget.AbsListView;

class PullRefreshScrollListener implements AbsListView.OnScrollListener {
    final PullRefreshFeature feature;

    PullRefreshScrollListener(PullRefreshFeature feature) {
        this.feature = feature;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The check repeats on every onScroll call; the list arguments are unused, and the bottom
        // is tested through the feature's isAtBottom.
        if (feature.pullRefreshHelper.isRefreshing() && feature.pullRefreshHelper.getLoadMoreState() == 3
                && feature.isAtBottom()) {
            feature.pullRefreshHelper.startLoadMore();
        }
    }
}
