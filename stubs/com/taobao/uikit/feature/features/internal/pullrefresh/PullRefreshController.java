// Stand-in for uikit's pull-to-refresh engine: it draws no arrows and follows no drag (a plain
// stand-in); it keeps its settings, adds and removes the header and footer views it is given, and
// tells the listener when refreshing is set or loading more starts. Its states are 0: the tree does
// not show their numbers.
package com.taobao.uikit.feature.features.internal.pullrefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.taobao.uikit.feature.features.PullRefreshFeature;

public class PullRefreshController {
    private final PullRefreshHost host;
    private PullRefreshFeature.PullRefreshListener listener;
    private View header;
    private View footer;
    private boolean refreshing;
    private boolean paused;
    private boolean autoLoadMore;
    private boolean loadMoreEnabled = true;
    private boolean pullEnabled = true;
    private String[] refreshTexts;
    private String[] loadMoreTexts;
    private int refreshOffset;
    private int loadMoreOffset;
    private int pullOffset;

    public PullRefreshController(PullRefreshHost host, Context context, Scroller scroller) {
        this.host = host;
    }

    public void attachToHost() {
        if (header != null) {
            host.addHeaderView(header);
        }
        if (footer != null) {
            host.addFooterView(footer);
        }
    }

    public void initState() {
        refreshing = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void onTouchEvent(MotionEvent ev) {
    }

    public void setRefreshOffset(int offset) {
        refreshOffset = offset;
    }

    public void setLoadMoreOffset(int offset) {
        loadMoreOffset = offset;
    }

    public void setPullOffset(int offset) {
        pullOffset = offset;
    }

    public void setRefreshHeader(boolean enable, int arrowResId, View customHeader) {
        if (header != null) {
            host.removeHeaderView(header);
        }
        header = enable ? customHeader : null;
        if (header != null) {
            host.addHeaderView(header);
        }
    }

    public void setRefreshHeader(boolean enable, int arrowResId, View customHeader, boolean canScroll) {
        setRefreshHeader(enable, arrowResId, customHeader);
    }

    public void setLoadMoreFooter(boolean enable, int arrowResId, View customFooter) {
        if (footer != null) {
            host.removeFooterView(footer);
        }
        footer = enable ? customFooter : null;
        if (footer != null) {
            host.addFooterView(footer);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && listener != null && !paused) {
            listener.onRefresh();
        }
    }

    public void setAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    public void setRefreshTexts(String[] texts) {
        refreshTexts = texts;
    }

    public void setLoadMoreTexts(String[] texts) {
        loadMoreTexts = texts;
    }

    public void setRefreshListener(PullRefreshFeature.PullRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public int getRefreshState() {
        return 0;
    }

    public int getLoadMoreState() {
        return 0;
    }

    public int getPullState() {
        return 0;
    }

    public void updateScroll(int y, boolean running) {
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setPullEnabled(boolean enable) {
        pullEnabled = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void startLoadMore() {
        if (loadMoreEnabled && listener != null && !paused) {
            listener.onLoadMore();
        }
    }
}
