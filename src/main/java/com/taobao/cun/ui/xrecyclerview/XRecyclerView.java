/*
 * Wraps the adapter it is given in HeaderAdapter, which puts the header at position 0 and shifts
 * every change notice by one. getAdapter hands back the unwrapped adapter. Touch events pass raw-Y
 * deltas to the header while it is attached, and a release that the header accepts calls
 * refresh(). The flags refreshing and loadingMore block load-more during a refresh and while a
 * load is already pending.
 */
package com.taobao.cun.ui.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.taobao.cun.ui.xrecyclerview.header.CunTaoRefreshHeader;

/**
 * A RecyclerView with pull-to-refresh and load-more switches; its refresh header sits above the
 * adapter's rows. A drag down at the top pulls the header, and a release past its height (or
 * refresh()) starts a refresh and tells the loading listener; refreshComplete() ends it. Coming to
 * rest on its last row asks the listener for more, once until loadMoreComplete().
 */
public class XRecyclerView extends RecyclerView {

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private LoadingListener loadingListener;
    /**
     * One header instance is made in the constructor and reused as the view of the position-0
     * holder.
     */
    private final CunTaoRefreshHeader header;
    /**
     * This is the raw Y of the previous touch event. It is updated on every event, so each move
     * reports only the distance since the last event.
     */
    private float lastY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new CunTaoRefreshHeader(context);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter passes through unwrapped.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    // the adapter set, whose positions leave out the header
    @Override
    public Adapter getAdapter() {
        // This relies on setAdapter having wrapped the adapter in HeaderAdapter.
        return super.getAdapter() == null ? null : ((HeaderAdapter) super.getAdapter()).inner;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refresh() {
        // Nothing happens when pull refresh is off or there is no listener. State 2 is the
        // header's refreshing state.
        if (pullRefreshEnabled && loadingListener != null) {
            refreshing = true;
            header.setState(2);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        // The flag clears at once, so load-more can fire again while the header collapses.
        refreshing = false;
        header.scheduleRefreshDone();
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    // the header is attached only while the list is at its top
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        boolean atTop = pullRefreshEnabled && header.getParent() != null;
        if (atTop && action == MotionEvent.ACTION_MOVE) {
            // If the previous raw Y was 400 and this one is 430, onMove gets 30, and a downward
            // pull is positive.
            header.onMove(e.getRawY() - lastY);
        } else if (atTop && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && header.onRelease()) {
            refresh();
        }
        // This is updated after handling and for every action, including DOWN, so the first move
        // is measured from where the touch began.
        lastY = e.getRawY();
        // Events still reach super, so the list scrolls as usual while the header is pulled.
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The position is compared with the wrapped count. With 20 rows the count is 21 and the
        // last position is 20.
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !refreshing && loadingListener != null
                && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == super.getAdapter().getItemCount() - 1) {
            // The flag is set before the callback, so further idle events don't ask again until
            // loadMoreComplete.
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    // the header is the first row, of its own view type; the adapter's rows and changes follow it
    private class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * The inner adapter's view types must differ from this value, or its rows would get header
         * holders.
         */
        private static final int HEADER_TYPE = 10000;
        final Adapter inner;

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Each notice is shifted by one for the header. An insert at 0 of 2 rows becomes an
            // insert at positions 1 and 2.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + 1, to + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The +1 keeps the header as a row even when the inner adapter is empty.
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER_TYPE : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so the header gets an empty anonymous subclass.
            return viewType == HEADER_TYPE ? new ViewHolder(header) { } : inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position 0 is the header and needs no binding. Other rows are bound at position
            // minus one.
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
