/*
 * Pairs a horizontal linear layout with a pager snap helper, so scrolling stops with one child
 * centred. While the list scrolls, each visible child goes to the transformer with its offset from
 * the centre. Once scrolling stops, the snapped child's adapter position is checked against the
 * last one reported and, if new, sent to each listener.
 */
package com.taobao.android.pissarro.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.android.pissarro.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that settles one item in its centre: the centred item's position goes to the
 * item-changed listeners, and the transformer scales each item by its distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    private final List<OnItemChangedListener> mListeners = new ArrayList<>();
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private ScaleTransformer mTransformer;
    /**
     * Starts at NO_POSITION, so the first item that settles with a known position is reported.
     */
    private int mCurrentPosition = NO_POSITION;
    private boolean mSlideOnFling = true;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Attaching is needed for findSnapView to find the centred child once scrolling stops.
        mSnapHelper.attachToRecyclerView(this);
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener listener) {
        mListeners.remove(listener);
    }

    /** With slide on fling, a fling settles on the next item; without, only a drag moves the list. */
    public void setSlideOnFling(boolean slideOnFling) {
        mSlideOnFling = slideOnFling;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Returning false skips the snap helper's fling handling and the normal fling alike.
        if (!mSlideOnFling) {
            return false;
        }
        return super.fling(velocityX, velocityY);
    }

    public void setItemTransitionTimeMillis(int millis) {
        // With no item animator set, the duration is dropped.
        if (getItemAnimator() != null) {
            getItemAnimator().setMoveDuration(millis);
        }
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        mTransformer = transformer;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mTransformer != null) {
            // Example: view width 1000 gives centre 500; a 400-wide child at 700..1100 has centre
            // 900, offset (900-500)/400 = 1, which is the clamp's upper limit.
            float centre = getWidth() / 2f;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childCentre = (child.getLeft() + child.getRight()) / 2f;
                // At least 1, so a child with zero width causes no division by zero.
                float width = Math.max(1, child.getWidth());
                mTransformer.transformItem(child, Math.max(-1f, Math.min(1f, (childCentre - centre) / width)));
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // Null when there is no child to snap to, and then nothing is reported.
            View centred = mSnapHelper.findSnapView(getLayoutManager());
            int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
            // The same position settling again is not reported twice.
            if (position != NO_POSITION && position != mCurrentPosition) {
                mCurrentPosition = position;
                ViewHolder holder = getChildViewHolder(centred);
                // Iterating a copy lets a listener add or remove listeners during the call.
                for (OnItemChangedListener listener : new ArrayList<>(mListeners)) {
                    listener.onCurrentItemChanged(holder, position);
                }
            }
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
