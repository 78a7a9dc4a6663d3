/*
 * A HorizontalScrollView holding one SlidingTabIndicator row. The tabs list mirrors that row's
 * children index for index, and each Tab keeps its own position in step. Every selection, by tap
 * or by code, goes through selectTab, which notifies listeners and starts the centering scroll and
 * the indicator animation. The row draws the indicator itself, between edges set either by the
 * animation or, once laid out, by onLayout.
 */
package com.alibaba.triver.content;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip of the container's tab bar: tabs share the width, each shows its custom view, and a
 * tap selects the tab. The selected tab is scrolled into the middle and the indicator slides under
 * it.
 */
public class TriverTabLayout extends HorizontalScrollView {
    private static final int ANIMATION_DURATION = 300;

    private final SlidingTabIndicator slidingTabIndicator;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private Tab selectedTab;

    public TriverTabLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the row to at least the visible width, so a few weighted tabs
        // spread over the whole strip.
        setFillViewport(true);
        slidingTabIndicator = new SlidingTabIndicator(context);
        addView(slidingTabIndicator, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Linear interpolation rounded to an int; for example, lerp(100, 300, 0.25f) is 100 +
     * round(0.25 * 200) = 150.
     */
    static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    public void setSelectedTabIndicatorHeight(int height) {
        slidingTabIndicator.setSelectedIndicatorHeight(height);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // A listener added twice is kept once, so it is not called twice per event.
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void addTab(Tab tab, int position, boolean setSelected) {
        // position must lie within 0..size, or List.add throws. Every tab from position on is
        // renumbered; for example, with A at 0 and B at 1, addTab(C, 1, ...) gives A 0, C 1, B 2.
        tabs.add(position, tab);
        for (int i = position; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        // Width 0 with weight 1 makes all tabs share the row width equally.
        slidingTabIndicator.addView(tab.view, position, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeTabAt(int position) {
        Tab removed = tabs.remove(position);
        slidingTabIndicator.removeViewAt(position);
        for (int i = position; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        // selectedTab is cleared first so that selectTab sees no current tab: no onTabUnselected
        // goes out for the removed tab, and the neighbor is not treated as a reselect. The tab
        // before the removed one gets the selection, or the new first tab when index 0 was
        // removed.
        if (removed == selectedTab) {
            selectedTab = null;
            if (!tabs.isEmpty()) {
                selectTab(tabs.get(Math.max(0, position - 1)));
            }
        }
    }

    public void removeAllTabs() {
        // No listener is told; the selection is simply forgotten.
        slidingTabIndicator.removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    void selectTab(Tab tab) {
        Tab current = selectedTab;
        // Choosing the selected tab again only fires onTabReselected, with no scroll or indicator
        // animation.
        if (current == tab) {
            // Listeners are walked from the end, so one that removes itself during its call does
            // not make the loop skip another or run past the end.
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        // The animation starts before listeners hear of the change, and unselect callbacks go out
        // before select callbacks.
        animateToTab(tab.position);
        selectedTab = tab;
        if (current != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(current);
            }
        }
        for (int i = selectedListeners.size() - 1; i >= 0; i--) {
            selectedListeners.get(i).onTabSelected(tab);
        }
    }

    private void animateToTab(int position) {
        View target = slidingTabIndicator.getChildAt(position);
        if (target == null) {
            return;
        }
        // This scroll puts the tab's center at the strip's center; for example, left 400, width
        // 200 and strip width 600 give 400 + 100 - 300 = 200.
        int targetScrollX = target.getLeft() + target.getWidth() / 2 - getWidth() / 2;
        if (getScrollX() != targetScrollX) {
            ValueAnimator scrollAnimator = ValueAnimator.ofInt(getScrollX(), targetScrollX);
            scrollAnimator.setDuration(ANIMATION_DURATION);
            scrollAnimator.addUpdateListener(new ScrollAnimationListener(this));
            scrollAnimator.start();
        }
        slidingTabIndicator.animateIndicatorToPosition(position, ANIMATION_DURATION);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * One tab: a frame holding the custom view; its tag carries the caller's data.
     */
    public static class Tab {
        private final TriverTabLayout parent;
        final FrameLayout view;
        private Object tag;
        private View customView;
        /**
         * Stays -1 until addTab places the tab, and is kept equal to its index afterwards.
         */
        int position = -1;

        Tab(TriverTabLayout parent) {
            this.parent = parent;
            this.view = new FrameLayout(parent.getContext());
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            if (customView != null) {
                view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    /**
     * The row of tabs; draws the selection indicator under the selected tab.
     */
    static class SlidingTabIndicator extends LinearLayout {
        private final Paint selectedIndicatorPaint = new Paint();
        private int selectedIndicatorHeight;
        int selectedPosition = -1;
        float selectionOffset;
        private int indicatorLeft = -1;
        private int indicatorRight = -1;
        private ValueAnimator indicatorAnimator;

        SlidingTabIndicator(Context context) {
            super(context);
            // Without this, a LinearLayout with no background skips draw, and the indicator would
            // never be painted.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
        }

        void setSelectedIndicatorHeight(int height) {
            if (selectedIndicatorHeight != height) {
                selectedIndicatorHeight = height;
                postInvalidateOnAnimation();
            }
        }

        void setIndicatorPosition(int left, int right) {
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                postInvalidateOnAnimation();
            }
        }

        void animateIndicatorToPosition(int position, int duration) {
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }
            View target = getChildAt(position);
            // A tab that is not laid out yet has no edges to animate to. Only the position is
            // stored, and onLayout puts the indicator under it after layout.
            if (target == null || target.getWidth() == 0) {
                selectedPosition = position;
                return;
            }
            // With no indicator drawn yet (edges -1), the animation starts from the target's own
            // edges, so the indicator appears in place instead of sliding in.
            int startLeft = indicatorLeft < 0 ? target.getLeft() : indicatorLeft;
            int startRight = indicatorRight < 0 ? target.getRight() : indicatorRight;
            indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
            indicatorAnimator.setDuration(duration);
            indicatorAnimator.addUpdateListener(new ColorTransitionListener(this, startLeft, target.getLeft(), startRight, target.getRight()));
            indicatorAnimator.addListener(new AnimationEndListener(this, position));
            indicatorAnimator.start();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // When no animation is running, layout snaps the indicator to the selected child,
            // keeping it aligned after sizes change.
            if ((indicatorAnimator == null || !indicatorAnimator.isRunning()) && selectedPosition >= 0) {
                View selected = getChildAt(selectedPosition);
                if (selected != null) {
                    setIndicatorPosition(selected.getLeft(), selected.getRight());
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // The indicator is drawn after super.draw, so the bar sits on top of the tab views.
            super.draw(canvas);
            // Nothing is drawn while the height is 0 or the edges are unset. The bar fills the
            // bottom selectedIndicatorHeight pixels between the two edges.
            if (selectedIndicatorHeight > 0 && indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                canvas.drawRect(indicatorLeft, getHeight() - selectedIndicatorHeight, indicatorRight, getHeight(),
                        selectedIndicatorPaint);
            }
        }
    }
}
