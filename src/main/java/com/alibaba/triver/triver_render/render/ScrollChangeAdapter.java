/*
 * Adapts Android's scroll listener to ScrollChangedCallback by passing position deltas. For
 * example, a move from y=100 to y=160 calls onScroll(0, 60). WebViewRender uses it only for views
 * that are not a RenderView.
 */
package com.alibaba.triver.triver_render.render;

import android.view.View;

import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;

class ScrollChangeAdapter implements View.OnScrollChangeListener {
    final WebViewRender render;
    final ScrollChangedCallback callback;
    ScrollChangeAdapter(WebViewRender render, ScrollChangedCallback callback) {
        this.render = render;
        this.callback = callback;
    }
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        callback.onScroll(scrollX - oldScrollX, scrollY - oldScrollY);
    }
}
