/*
 * Draws a section header pinned over the top of a list and slides it up when the next section
 * arrives. Scroll and layout callbacks map the first visible item to an adapter position, ask the
 * adapter for a hidden, visible or pushed state, bind the header through the user callback and lay
 * it out at the matching y. The header is measured and drawn through ChildViewHost after the
 * list's children, and touches inside its area are dispatched to it. setCallback must come before
 * the first scroll or layout with a header set, because the adapter is only created there.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taobao.uikit.feature.view.ChildViewHost;

import unnamed.CanvasCallback;
import unnamed.FocusCallback;
import unnamed.InterceptTouchCallback;
import unnamed.LayoutCallback;
import unnamed.MeasureCallback;

public class PinnedHeaderFeature extends BaseFeature<ListView> implements
        AbsListView.OnScrollListener, CanvasCallback, FocusCallback, InterceptTouchCallback, LayoutCallback,
        MeasureCallback {

    private static final String TAG = "PinnedHeaderFeature";
    private static final int MAX_ALPHA = 255;
    /**
     * Package-visible so PinnedHeaderAdapterImpl can read section data through it.
     */
    PinnedHeaderCallback      callback;
    /**
     * Set only by updatePinnedHeader; gates both touch dispatch to the header and drawing of the
     * header.
     */
    private boolean headerVisible = false;
    /**
     * True while a gesture that began inside the header area is in progress, so leaving the area
     * can clear the header's pressed state once.
     */
    private boolean touchingHeader = false;
    private int headerWidth;
    private int headerHeight;
    /**
     * Saved from afterOnMeasure so updateHeaderLayout can remeasure the header with the same
     * values after it is rebound.
     */
    private int offsetX;
    private int offsetY;
    private PinnedHeaderAdapter adapter;
    private View headerView;

    @Override
    public void setHost(ListView view) {
        super.setHost(view);
        // setOnScrollListener replaces any scroll listener set earlier on this list.
        getView().setFadingEdgeLength(0);
        getView().setOnScrollListener(this);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {

    }

    @Override
    public void beforeDraw(Canvas canvas) {

    }

    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Spans from the list's top to the header's current bottom, so a pushed header with a
            // negative top has a shorter hit area.
            Rect headerRect = new Rect(0, 0, headerWidth, headerView.getBottom());

            boolean result = false;
            if (headerRect.contains(x, y)) {
                // The interception result is the header's own handling result for the event.
                result = headerView.dispatchTouchEvent(ev);
                getView().invalidate(headerRect);
            } else if(touchingHeader){
                headerView.dispatchWindowFocusChanged(false);
                headerView.setPressed(false);
                getView().invalidate(headerRect);
                touchingHeader = false;
            }

            // Runs after dispatch, so the down event that starts a header gesture is already
            // delivered before touchingHeader is set.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchingHeader = headerRect.contains(x,y);
            }
            return result;
        }
        return false;
    }

    @Override
    public void beforeOnMeasure(int l, int t) {

    }

    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void beforeOnWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void afterOnMeasure(int scrollX, int scrollY) {
        if (headerView != null) {
            if (getView() instanceof ChildViewHost) {
                ((ChildViewHost) getView()).measureChildView(headerView, scrollX, scrollY, 0);
            }
            // Stored so that remeasuring after a rebind uses the values from this pass.
            offsetX = scrollX;
            offsetY = scrollY;
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        if (headerView != null) {
            // Puts the header back at the top before its state is recomputed for the first visible
            // position.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getView().getFirstVisiblePosition());
        }
    }

    @Override
    public void afterDraw(Canvas canvas) {

    }

    @Override
    public void afterOnWindowFocusChanged(boolean hasFocus) {
        // Only a loss of window focus is forwarded to the header; gaining focus is not.
        if (!hasFocus && headerView != null) {
            headerView.dispatchWindowFocusChanged(false);
        }
    }

    @Override
    public void afterOnFocusChanged(boolean gainFocus, int i, Rect rect) {

    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {

    }

    @Override
    public void beforeOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
       // Drawn after the list's children, so the header covers rows; without ChildViewHost nothing
       // is drawn.
       if (headerVisible && getView() instanceof ChildViewHost) {
           ((ChildViewHost) getView()).drawChildView(canvas, headerView, getView().getDrawingTime(), 0);
       }
    }

    @Override
    public void beforeOnDraw(Canvas canvas) {

    }

    @Override
    public void afterOnDraw(Canvas canvas) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (headerView != null) {
            updatePinnedHeader(firstVisibleItem);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Setting the header does not compute its state; that waits for the next scroll or layout.
        if (this.headerView != null && getView() != null) {
            getView().setFadingEdgeLength(0);
        }
    }

    public void setCallback(PinnedHeaderCallback callback) {
        this.callback = callback;
        if (this.callback != null) {
            // A null callback leaves the previous adapter in place.
            adapter = new PinnedHeaderAdapterImpl(this);
        }
    }

    private void updateHeaderLayout() {
        if (headerView != null) {
            if (getView() instanceof ChildViewHost) {
                ((ChildViewHost) getView()).measureChildView(headerView, offsetX, offsetY, 0);
            }
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    private void updatePinnedHeader(int firstVisibleItem) {
        // List header views are subtracted only when firstVisibleItem is at least 1, and position
        // 0 maps to 0. With one list header and firstVisibleItem 5 the adapter sees 4; with two
        // list headers and firstVisibleItem 1 it sees -1, which getHeaderState reports as hidden.
        int adatperFirstVisibleItem = (firstVisibleItem - 1) >=0 ? firstVisibleItem - getView()
                .getHeaderViewsCount() : 0;
        if (headerView == null) {
            return;
        }
        int headerState = adapter.getHeaderState(adatperFirstVisibleItem);
        switch (headerState) {
            case PinnedHeaderAdapter.STATE_HIDDEN:
                headerVisible = false;
                break;

            case PinnedHeaderAdapter.STATE_VISIBLE:
                adapter.configureHeader(headerView, adatperFirstVisibleItem, MAX_ALPHA);
                updateHeaderLayout();
                // Lays the header out again only if a push left it off the top.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;

            case PinnedHeaderAdapter.STATE_PUSHED:
                // With no children in the list, headerVisible keeps its previous value.
                View firstChild = getView().getChildAt(0);
                if (firstChild != null) {
                    int bottom = firstChild.getBottom();
                    int itemHeight = headerView.getHeight();
                    int y;
                    int alpha;
                    // A header 60 px tall with the first child's bottom at 20 gives y = -40 and
                    // alpha = 255 * 20 / 60 = 85, so the header sits 40 px above the top. A bottom
                    // at or below the height keeps it in place, and itemHeight > 0 keeps the
                    // division from running on a header that has not been laid out.
                    if (bottom < itemHeight && itemHeight > 0) {
                        y = (bottom - itemHeight);
                        alpha = MAX_ALPHA * (itemHeight + y) / itemHeight;
                    } else {
                        y = 0;
                        alpha = MAX_ALPHA;
                    }
                    adapter.configureHeader(headerView, adatperFirstVisibleItem, alpha);
                    updateHeaderLayout();
                    if (headerView.getTop() != y) {
                        headerView.layout(0, y, headerWidth, y + headerHeight);
                    }
                    headerVisible = true;
                }
                break;

            default:
                break;
        }
    }

    interface PinnedHeaderAdapter {

        /**
         * Values returned by getHeaderState and switched on in updatePinnedHeader.
         */
        static final int STATE_HIDDEN  = 0;
        static final int STATE_VISIBLE = 1;
        static final int STATE_PUSHED  = 2;

        int getHeaderState(int position);

        void configureHeader(View header, int position, int alpha);
    }

    /**
     * getSectionPosition receives list positions from the adapter, and bindHeader receives the
     * value it returns for the first visible position.
     */
    public interface PinnedHeaderCallback {
        void bindHeader(View headerView, int headerPosition);

        int getSectionPosition(int headerPosition);

        int getSectionCount();
    }
}
