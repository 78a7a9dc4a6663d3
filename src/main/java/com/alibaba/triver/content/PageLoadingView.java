/*
 * Page loading indicator whose view comes from the registered page-load proxy and sits over the
 * page container's root view. show can delay the reveal by posting DelayedShowTask. dismiss
 * cancels that post and hides the view. A back press is consumed while the view is visible, but
 * hides it only when the latest show allowed that.
 */
package com.alibaba.triver.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

/**
 * The loading view is created on the first show and added to the page container once. After that,
 * show, dismiss and back only toggle visibility.
 */
public class PageLoadingView implements LoadingView {
    private Context context;
    private boolean dismissOnBack;
    /**
     * A single Runnable instance is reused for every post, so removeCallbacks in dismiss can
     * cancel whatever is pending.
     */
    private Runnable delayedShowTask = new DelayedShowTask(this);
    unnamed.LoadingView loadingView;
    private Page page;

    public PageLoadingView(Context context, Page page) {
        this.context = context;
        this.page = page;
    }

    @Override
    public void show(String text, int delay, boolean dismissOnBack) {
        // Stored on every call, so the latest show decides what a back press does.
        this.dismissOnBack = dismissOnBack;
        // Created lazily inside the page's container, which must exist by the first show.
        if (this.loadingView == null) {
            Page currentPage = this.page;
            this.loadingView = RVProxy.get(IPageLoadProxy.class).getLoadingView(this.context, new TriverPageWrapper(currentPage, new TriverAppWrapper(currentPage.getApp())));
            this.page.getPageContext().getPageContainer().getView().addView(this.loadingView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        unnamed.LoadingView loadingViewWrapper = this.loadingView;
        if (loadingViewWrapper != null) {
            loadingViewWrapper.setProgressText(text);
            // Example: show with delay 300 hides the view, and DelayedShowTask reveals it 300 ms
            // later unless dismiss runs first. Repeated delayed shows queue several posts, and
            // removeCallbacks clears all of them.
            if (delay > 0) {
                // keep hidden until the delay has passed
                this.loadingView.getView().setVisibility(View.GONE);
                this.loadingView.getView().postDelayed(this.delayedShowTask, delay);
            } else if (this.loadingView.getView().getVisibility() == View.GONE) {
                this.loadingView.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dismiss() {
        if (this.loadingView != null) {
            this.loadingView.getView().removeCallbacks(this.delayedShowTask);
            if (this.loadingView.getView().getVisibility() == View.VISIBLE) {
                this.loadingView.getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean backPressed() {
        unnamed.LoadingView loadingViewWrapper = this.loadingView;
        // Returns true whenever the view is visible, even when dismissOnBack is false and the view
        // stays up.
        if (loadingViewWrapper == null || loadingViewWrapper.getView().getVisibility() != View.VISIBLE) {
            return false;
        }
        if (this.dismissOnBack) {
            this.loadingView.getView().setVisibility(View.GONE);
        }
        return true;
    }
}
