package com.taobao.cun.ui.refreshlayout;

import android.support.annotation.FloatRange;

/**
 * Contract for a pull-to-refresh header: it follows the pull distance and holds an idle or
 * refreshing state.
 */
public interface IRefreshHeader {
    // 表示当前刷新头部的状态
    enum LoadingState {
        // 表示当前没有刷新
        LoadingStateIdle,
        // 表示当前正在刷新
        LoadingStateRefreshing
    }

    /**
     * 头部被重置
     */
    void reset();

    /**
     * 头部被下拉
     * @param offsetY 偏移值
     * @param captureHeight 触发高度值
     */
    void onPull(@FloatRange(from = 0f) float offsetY, int captureHeight);

    /**
     * 设置刷新状态
     * @param loadingState 刷新头部的状态
     */
    void setLoadingState(LoadingState loadingState);

    /**
     * 开始刷新
     */
    void startRefreshing();

    /**
     * 结束刷新
     */
    void finishRefreshing();

    /**
     * 获取当前刷新头部的状态
     *
     * @return 刷新头部的状态
     */
    LoadingState getLoadingState();

    /**
     * 获取头部的高度
     *
     * @return 头部的高度
     */
    int getHeaderHeight();
}
