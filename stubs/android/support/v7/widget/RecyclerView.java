// Stands in for the support library's RecyclerView (android.support.v7.widget): at layout it makes one view
// holder per adapter item, binds it and lines the item views up in the layout manager's orientation, and it
// hands touches to the item touch listeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private final LinearLayout items;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<OnItemTouchListener>();
    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new LinearLayout(context);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        dataChanged();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            adapter.onAttachedToRecyclerView(this);
        }
        dataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();

    /** Every item is made at layout here, so the size hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Item changes are not animated here. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /** Each decoration's offsets become the margins of every item view. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        dataChanged();
    }

    /** The holder laid out at the position, or null. */
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** Scrolls at once; this list does not animate. */
    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
    }

    /** The height of all the laid-out items. */
    @Override
    public int computeVerticalScrollRange() {
        return items.getHeight();
    }

    /** Items all stand laid out here, so there is nothing to scroll to. */
    public void scrollToPosition(int position) {
    }

    /** Told when the list scrolls. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    /** Back to the first item at once; this list does not animate. */
    public void smoothScrollToPosition(int position) {
        if (position == 0) {
            scrollTo(0, 0);
        }
    }

    /** The item's position in the laid-out list, or -1. */
    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.remove(listener);
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
        dataChanged();
    }

    /** The item view under the point (in this view's coordinates), or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = items.getChildCount() - 1; i >= 0; i--) {
            View child = items.getChildAt(i);
            float left = items.getLeft() + child.getLeft();
            float top = items.getTop() + child.getTop();
            if (x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    /** Every touch goes to the item touch listeners first; the list keeps the whole gesture. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                return true;
            }
        }
        super.dispatchTouchEvent(e);
        return true;
    }

    private boolean dirty;

    void dataChanged() {
        dirty = true;
        requestLayout();
    }

    /** The decorations draw first, under the item views. */
    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, null);
        }
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dirty || (adapter != null && adapter.getItemCount() != holders.size())) {
            populate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        dirty = false;
        items.removeAllViews();
        holders.clear();
        items.setOrientation(layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL
                ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (adapter == null) {
            return;
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 0;
        LinearLayout row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(items, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            android.graphics.Rect offsets = new android.graphics.Rect();
            for (ItemDecoration decoration : decorations) {
                android.graphics.Rect rect = new android.graphics.Rect();
                decoration.getItemOffsets(rect, holder.itemView, this, null);
                offsets.left += rect.left;
                offsets.top += rect.top;
                offsets.right += rect.right;
                offsets.bottom += rect.bottom;
            }
            if (span > 0) {
                if (i % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(span);
                    items.addView(row);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
                row.addView(holder.itemView, params);
            } else if (decorations.isEmpty()) {
                items.addView(holder.itemView);
            } else {
                android.view.ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                LinearLayout.LayoutParams params = lp == null
                        ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(lp.width, lp.height);
                params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
                items.addView(holder.itemView, params);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        /** The item's adapter position at the last layout, or -1 before it. */
        public int getAdapterPosition() {
            return position;
        }

        /** The item's position at the last layout, or -1 before it. */
        public int getLayoutPosition() {
            return position;
        }

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;
        private final List<AdapterDataObserver> observers = new ArrayList<AdapterDataObserver>();

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        /** Told the list it was set on. */
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            relayout();
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.onChanged();
            }
        }

        private void relayout() {
            if (recyclerView != null) {
                recyclerView.dataChanged();
            }
        }

        /** All items are made again at the next layout; the observers hear of the one item. */
        public final void notifyItemInserted(int position) {
            relayout();
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.onItemRangeInserted(position, 1);
            }
        }

        public final void notifyItemRemoved(int position) {
            relayout();
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.onItemRangeRemoved(position, 1);
            }
        }

        public final void notifyItemChanged(int position) {
            relayout();
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.onItemRangeChanged(position, 1, null);
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            relayout();
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.onItemRangeMoved(fromPosition, toPosition, 1);
            }
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /** The laid-out item view of an adapter position, or null. */
        public View findViewByPosition(int position) {
            if (recyclerView == null || position < 0 || position >= recyclerView.holders.size()) {
                return null;
            }
            return recyclerView.holders.get(position).itemView;
        }

        int getLaidOutCount() {
            return recyclerView == null ? 0 : recyclerView.holders.size();
        }

        /** This list keeps no scroll state of its own. */
        public android.os.Parcelable onSaveInstanceState() {
            return null;
        }

        public void onRestoreInstanceState(android.os.Parcelable state) {
        }
    }

    /** Room around each item view, and what is drawn under and over the items. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(android.graphics.Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(android.graphics.Canvas c, RecyclerView parent, State state) {
        }
    }

    /** Told of the adapter's changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** The list's state, as decorations are told it; this list keeps none. */
    public static class State {
        /** Items are laid out once, with no pre-layout pass. */
        public boolean isPreLayout() {
            return false;
        }
    }

    /** Keeps item views for reuse; this list makes them all at layout, so positions never move. */
    public static final class Recycler {
        public int convertPreLayoutPositionToPostLayout(int position) {
            return position;
        }
    }

    /** Animates item changes; this list does not. */
    public abstract static class ItemAnimator {
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
