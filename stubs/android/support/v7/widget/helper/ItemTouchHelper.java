// Stands in for the support library's ItemTouchHelper (android.support.v7.widget.helper): on the list it is
// attached to, a sideways move of an item swipes it (its callback hears onSwiped once the move passes the
// swipe threshold), and a long press picks an item up to drag it over the others (onMove for each item it
// passes); the item view follows the finger and the callback hears the selection and its end.
package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder touched;
    private RecyclerView.ViewHolder selected;
    private int actionState = ACTION_STATE_IDLE;
    private float downX;
    private float downY;
    private float dX;
    private float dY;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (touched != null && selected == null && callback.isLongPressDragEnabled()
                    && (callback.getMovementFlags(recyclerView, touched) >> 16 & 0xff) != 0) {
                select(touched, ACTION_STATE_DRAG);
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeItemDecoration(this);
            this.recyclerView.removeOnItemTouchListener(this);
            this.recyclerView.removeCallbacks(longPress);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(this);
        }
    }

    private void select(RecyclerView.ViewHolder holder, int state) {
        selected = holder;
        actionState = state;
        dX = 0;
        dY = 0;
        callback.onSelectedChanged(holder, state);
    }

    private RecyclerView.ViewHolder holderUnder(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        return child == null ? null : recyclerView.findViewHolderForLayoutPosition(recyclerView.getChildAdapterPosition(child));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                touched = holderUnder(downX, downY);
                if (touched != null) {
                    rv.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMoveEvent(rv, e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rv.removeCallbacks(longPress);
                boolean handled = selected != null;
                finish(rv, e.getActionMasked() == MotionEvent.ACTION_UP);
                touched = null;
                return handled;
            default:
                break;
        }
        return selected != null;
    }

    private void onMoveEvent(RecyclerView rv, MotionEvent e) {
        float moveX = e.getX() - downX;
        float moveY = e.getY() - downY;
        if (selected == null && touched != null) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            if (Math.abs(moveX) > slop || Math.abs(moveY) > slop) {
                rv.removeCallbacks(longPress);
            }
            int direction = moveX > 0 ? RIGHT : LEFT;
            if (callback.isItemViewSwipeEnabled() && Math.abs(moveX) > slop && Math.abs(moveX) > Math.abs(moveY)
                    && (callback.getMovementFlags(rv, touched) >> 8 & direction) != 0) {
                select(touched, ACTION_STATE_SWIPE);
            }
        }
        if (selected == null) {
            return;
        }
        View itemView = selected.itemView;
        if (actionState == ACTION_STATE_SWIPE) {
            dX = moveX;
            itemView.setTranslationX(dX);
        } else {
            dY = moveY;
            itemView.setTranslationY(dY);
            RecyclerView.ViewHolder target = holderUnder(e.getX(), e.getY());
            if (target != null && target != selected
                    && Math.abs(dY) > itemView.getHeight() * callback.getMoveThreshold(selected)) {
                callback.onMove(rv, selected, target);
            }
        }
        rv.invalidate();
    }

    private void finish(RecyclerView rv, boolean released) {
        if (selected == null) {
            return;
        }
        RecyclerView.ViewHolder holder = selected;
        if (actionState == ACTION_STATE_SWIPE && released
                && Math.abs(dX) >= holder.itemView.getWidth() * callback.getSwipeThreshold(holder)) {
            callback.onSwiped(holder, dX > 0 ? RIGHT : LEFT);
        }
        selected = null;
        actionState = ACTION_STATE_IDLE;
        callback.onSelectedChanged(null, ACTION_STATE_IDLE);
        callback.clearView(rv, holder);
        rv.invalidate();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        onInterceptTouchEvent(rv, e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** The selected item's callback draws over the list while it moves. */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (selected != null) {
            callback.onChildDrawOver(c, parent, selected, dX, dY, actionState, true);
        }
    }

    /** What may be done to each item and what follows from it. */
    public abstract static class Callback {
        /** Swipe directions go in the second byte, drag directions in the third. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return swipeFlags << 8 | dragFlags << 16;
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        /** The item view goes back to where it was laid out. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        /** How far (a fraction of the item's size) a dragged item must move to pass another. */
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        /** How far (a fraction of the item's width) an item must be moved to count as swiped. */
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }
    }
}
