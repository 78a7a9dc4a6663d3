package com.taobao.cun.ui.refreshlayout;

/**
 * Contract for the pull-up load-more view of SwipeRefreshLayout: it follows the pull distance and
 * tells its height.
 */
public interface LoadMoreView {

    /**
     * 上拉的偏移值
     */
    void setPullOffset(int offset);

    /**
     * 获取加载更多View的高度
     */
    int getLoadMoreHeight();
}
