/*
 * Adds pull-to-refresh and load-more to a ListView by delegating to a PullRefreshController and
 * serving as that controller's host. The feature routes touch events into the controller, advances
 * the controller's Scroller in beforeComputeScroll and answers its questions about list position
 * and header or footer changes. The header and footer setters choose the arrow resource, a default
 * image or a custom view and pass them to the controller. When load-more is enabled, a scroll
 * listener on the list starts loading once the list reaches its bottom.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;

import com.taobao.uikit.feature.features.internal.pullrefresh.PullRefreshController;
import com.taobao.uikit.feature.features.internal.pullrefresh.PullRefreshHost;

import unnamed.R;
import unnamed.ScrollCallback;
import unnamed.TouchEventCallback;

@Deprecated
public class PullRefreshFeature extends BaseFeature<ListView> implements PullRefreshHost, ScrollCallback,
        TouchEventCallback {

    /**
     * Package-visible so PullRefreshScrollListener can query the controller and start loading; it
     * is set once in the constructor.
     */
    PullRefreshController pullRefreshHelper;
    private Scroller  scroller;
    private Context   context;
    /**
     * Remembered so setHost can install the load-more listener when setLoadMoreListener ran before
     * a host was attached.
     */
    private boolean   loadMoreEnabled = false;

    public PullRefreshFeature(Context context) {
        // The controller receives this same Scroller; this feature only advances it, in
        // beforeComputeScroll.
        scroller = new Scroller(context, new DecelerateInterpolator());
        pullRefreshHelper = new PullRefreshController(this,context, scroller);
        this.context = context;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {

    }

    public void pausePullRefresh() {
        if(pullRefreshHelper != null){
            pullRefreshHelper.pause();
        }
    }

    public void resumePullRefresh(){
        if(pullRefreshHelper!=null){
            pullRefreshHelper.resume();
        }
    }

    @Override
    public void setHost(ListView view) {
        super.setHost(view);
        // Runs after super.setHost, so any host callbacks such as addHeaderView, which do nothing
        // while getView() is null, reach the list.
        pullRefreshHelper.attachToHost();
        pullRefreshHelper.initState();
        if (loadMoreEnabled) {
            addLoadMoreScrollListener(view);
        }
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent ev) {
        if (pullRefreshHelper != null) {
            // Every touch is offered to the controller before the list's own handling, and the
            // feature never consumes the event itself.
            pullRefreshHelper.onTouchEvent(ev);
        }
    }

    @Override
    public void afterOnTouchEvent(MotionEvent ev) {

    }

    @Override
    public void beforeDispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public void afterDispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public boolean isAtTop() {
        // True whenever position 0, which includes list header views, is visible, even if it is
        // partly scrolled off.
        return (getView().getFirstVisiblePosition() == 0);
    }

    @Override
    public boolean isAtBottom() {
        boolean result =false;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Above GINGERBREAD_MR1 the last row must be visible; on older levels the second-to-last
        // is enough. Both require the first row to be off screen, so a list that fits on one
        // screen is never at the bottom. For 20 rows with rows 12 to 19 showing, 19 == 19 and 12
        // != 0 give true.
        if (sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
            result = (getView().getLastVisiblePosition() == getView().getCount() - 1
                    && getView().getFirstVisiblePosition() != 0);
        } else {
            result = (getView().getLastVisiblePosition() >= getView().getCount() - 2
                    && getView().getFirstVisiblePosition() != 0);
        }
        return result;
    }

    @Override
    public void addHeaderView(View header) {
        if (getView() != null) {
            getView().addHeaderView(header);
        }
    }

    @Override
    public void addFooterView(View footer) {
        if (getView() != null) {
            getView().addFooterView(footer);
        }
    }

    @Override
    public void removeHeaderView(View header) {
        if (getView() != null) {
            getView().removeHeaderView(header);
        }
    }

    @Override
    public void removeFooterView(View footer) {
        if (getView() != null) {
            getView().removeFooterView(footer);
        }
    }

    @Override
    public void selectTop() {
        getView().setSelection(0);
    }

    @Override
    public void selectBottom() {
        // Passes the count, which is one past the last index.
        getView().setSelection(getView().getCount());
    }

    @Override
    public void beforeOnScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void afterOnScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void afterComputeScroll() {

    }

    @Override
    public void computeViewScroll() {
        getView().computeScroll();
    }

    public void setRefreshOffset(int deltaY) {
        if ( pullRefreshHelper != null) {
            pullRefreshHelper.setRefreshOffset(deltaY);
        }
    }

    public void setLoadMoreOffset(int deltaY) {
        if ( pullRefreshHelper != null) {
            pullRefreshHelper.setLoadMoreOffset(deltaY);
        }
    }

    public void setPullOffset(int deltaY) {
        if ( pullRefreshHelper != null) {
            pullRefreshHelper.setPullOffset(deltaY);
        }
    }

    public void setRefreshHeader(boolean enable) {
        // Builds a default logo image, centred inside its bounds, as the custom header, then uses
        // the default arrow string.
        ImageView defaultHeader = new ImageView(this.context);
        defaultHeader.setImageResource(R.drawable.uik_list_logo);
        defaultHeader.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setRefreshHeader(enable, defaultHeader);
    }

    public void setLoadMoreHeader(boolean enable) {
        // Unlike setRefreshHeader(boolean), no default view is built; null goes to the controller
        // as the custom view.
        setLoadMoreHeader(enable, null);
    }

    public void setRefreshHeader(boolean enable, View customHeader) {
        int refreshArrowResId = R.string.uik_refresh_arrow;
        setRefreshArrow(enable, refreshArrowResId, customHeader);
    }

    public void setLoadMoreHeader(boolean enable, View customHeader) {
        // Uses the same arrow string resource as the refresh header.
        int loadMoreArrowResId = R.string.uik_refresh_arrow;
        setLoadMoreArrow(enable, loadMoreArrowResId, customHeader);
    }

    public void setRefreshArrow(boolean enable, int refreshArrowResId, View customHeader) {
        if(enable) {
            pullRefreshHelper.setRefreshHeader(true, refreshArrowResId, customHeader);
        } else {
            // Disabling passes zero and null, so the arrow id and custom view arguments are
            // discarded.
            pullRefreshHelper.setRefreshHeader(false, 0, null);
        }
    }

    public void setLoadMoreArrow(boolean enable, int loadMoreArrowResId, View customFooter) {
        if (pullRefreshHelper == null) {
            return;
        }

        if (enable) {
            pullRefreshHelper.setLoadMoreFooter(true, loadMoreArrowResId, customFooter);
        } else {
            pullRefreshHelper.setLoadMoreFooter(false, 0, null);
        }
    }

    public void setRefreshHeader(boolean enable, View customHeader, boolean canScroll) {

        if(enable) {
            int refreshArrowResId = R.string.uik_refresh_arrow;
            // canScroll reaches only this four-argument controller call; disabling uses the same
            // three-argument call as setRefreshArrow.
            pullRefreshHelper.setRefreshHeader(true, refreshArrowResId, customHeader,canScroll);
        } else {
            pullRefreshHelper.setRefreshHeader(false, 0, null);
        }
    }

    @Deprecated
    public void setRefreshArrow(boolean enable, int refreshArrowResId, int tagResId,
                                View customHeader) {
        // The arrow id and tagResId are ignored; the default arrow string is used instead.
        setRefreshHeader(enable, customHeader);

    }

    @Deprecated
    public void setLoadMoreArrow(boolean enable, int loadMoreArrowResId, int tagResId,
                                 View customFooter) {
        // The arrow id and tagResId are ignored; the default arrow string is used instead.
        setLoadMoreHeader(enable, customFooter);

    }

    public void setRefreshing(boolean refreshing) {
        if ( pullRefreshHelper != null) {
            pullRefreshHelper.setRefreshing(refreshing);
        }
    }

    public void setLoadMoreListener(boolean enable) {
        // Passing false only updates the flags and does not remove a scroll listener that is
        // already installed.
        pullRefreshHelper.setAutoLoadMore(enable);
        loadMoreEnabled = enable;
        if (getView() != null && enable) {
            addLoadMoreScrollListener(getView());
        }
    }

    private void addLoadMoreScrollListener(ListView listView) {
        // Replaces whatever scroll listener the list currently has.
        listView.setOnScrollListener(new PullRefreshScrollListener(this));
    }

    public void setRefreshTexts(String[] texts) {
        if (pullRefreshHelper == null) {
            return;
        }
        pullRefreshHelper.setRefreshTexts(texts);
    }

    public void setLoadMoreTexts(String[] texts) {
        if (pullRefreshHelper == null) {
            return;
        }
        pullRefreshHelper.setLoadMoreTexts(texts);
    }

    public void setRefreshListener(PullRefreshListener listener) {
        if ( pullRefreshHelper != null) {
            pullRefreshHelper.setRefreshListener(listener);
        }
    }

    public void finishRefresh() {
        if ( pullRefreshHelper != null) {
            pullRefreshHelper.finishRefresh();
        }
    }

    public int getRefreshState(){
        if(pullRefreshHelper != null){
            return pullRefreshHelper.getRefreshState();
        }
        // -1 means there is no controller to ask.
        return -1;
    }

    @Override
    public void beforeComputeScroll() {
        // While the scroller is still animating, each frame passes its current y to the controller
        // with true and invalidates to get another computeScroll; after it finishes, every later
        // call passes the last y with false.
        if (scroller != null && scroller.computeScrollOffset()) {
            if (pullRefreshHelper != null) {
                pullRefreshHelper.updateScroll(scroller.getCurrY(), true);
            }
            getView().invalidate();
        } else {
            if (pullRefreshHelper != null && scroller != null) {
                pullRefreshHelper.updateScroll(scroller.getCurrY(), false);
            }
        }
    }

    public void setLoadMoreEnabled(boolean enable){
        pullRefreshHelper.setLoadMoreEnabled(enable);
    }

    public void setPullEnabled(boolean enable){
        pullRefreshHelper.setPullEnabled(enable);
    }

    public boolean isRefreshing() {
        if(pullRefreshHelper != null){
            return pullRefreshHelper.isRefreshing();
        } else {
            return false;
        }

    }

    public int getPullState(){
        return (pullRefreshHelper!=null)? pullRefreshHelper.getPullState() : -1;
    }

    public interface PullRefreshListener {
        void onRefresh();
        void onLoadMore();
    }
}
