/*
 * Acts as the nested-scrolling parent that shares vertical scrolling between an outer RecyclerView
 * (the root) and an inner RecyclerView (the current child), both handed in through the
 * ContainerHost setters. When the root is the scroll target and the cell holding the child sits
 * exactly at topHeight inside the root, each pre-scroll delta goes first to the child, then to the
 * root, and the taken amount is written back into consumed. Each steered step reports a settling
 * state to the optional listener and the onFlingStart hook, and each stop of a nested scroll
 * reports idle. Until setCurrentChild is called, pre-scroll passes everything through untouched.
 */
package com.alibaba.cun.thdinamicx.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;
import com.taobao.android.dxcontainer.ContainerHost;
import com.taobao.android.dxcontainer.ExposeTracker;
import com.taobao.uikit.feature.view.TImageView;

import com.taobao.android.dxcontainer.vlayout.LayoutHelper;
import unnamed.ImageFeature;

public class DinamicxContainer extends FrameLayout implements NestedScrollingParent2, ContainerHost {

  private static final String TAG = "HomePageRootLayout";
  private final boolean enabled;
  /**
   * Axes of the accepted nested scroll, returned by getNestedScrollAxes and reset to 0 when that
   * scroll stops.
   */
  private int scrollAxes;
  private OnScrollListener2 scrollListener;
  /**
   * Top offset, inside the root, that the child's cell must have for the container to steer
   * scrolling; 0 until setTopHeight is called.
   */
  private int topHeight;

  private RecyclerView rootView;
  private RecyclerView currentChild;

  /**
   * Receives the root, the current child and a RecyclerView scroll state: SETTLING after each
   * steered scroll step, IDLE when a nested scroll stops.
   */
  public interface OnScrollListener2 {

    void onScrolled(final ViewGroup parent, final ViewGroup currentChild, int scrolledState);
  }

  public void setOnScrollListener(
      OnScrollListener2 scrollListener) {
    this.scrollListener = scrollListener;
  }

  public DinamicxContainer(@NonNull Context context) {
    super(context);
    enabled = false;
    topHeight = 0;
  }

  @Override
  public void setTopHeight(int topHeight) {
    this.topHeight = topHeight;
  }

  @Override
  public void onNestedScrollAccepted(@NonNull View child, @NonNull View target,
      int axes, int type) {
    scrollAxes = axes;
  }

  /**
   * Touch and non-touch stops each report idle once, so a drag followed by a fling reports idle
   * twice.
   */
  @Override
  public void onStopNestedScroll(@NonNull View child, int type) {
    scrollAxes = 0;
    if(type == ViewCompat.TYPE_TOUCH){
      notifyIdle();
    }
    if(ViewCompat.TYPE_NON_TOUCH == type){
      notifyIdle();
    }
  }

  /**
   * A target that consumed no vertical distance but still had some left has reached its edge, so
   * its non-touch (fling) nested scroll is stopped there.
   */
  @Override
  public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
      int dxUnconsumed, int dyUnconsumed, int type) {
    if (dyConsumed == 0 && dyUnconsumed != 0) {
      ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
    }
  }

  /**
   * Only scrolls started by the root itself are steered; scrolls from the child, or a child whose
   * parent chain ends at null, leave consumed untouched.
   */
  @Override
  public void onNestedPreScroll(@NonNull View target, int dx, int dy,
      @NonNull int[] consumed, int type) {
    if (currentChild == null) {
      return;
    }
    int offset = computeOffset(rootView, currentChild);
    if (offset == Integer.MAX_VALUE) {
      return;
    }

    if (target == rootView) {
      dispatchScroll(offset, dy, consumed);
    }
  }

  // Top of the ancestor of child that is a direct child of top, or MAX_VALUE if there is none.
  private int computeOffset(View top, View child) {
    if (child == null) {
      return Integer.MAX_VALUE;
    }
    if (child.getParent() == top) {
      return child.getTop();
    }
    return computeOffset(top, (View) child.getParent());
  }

  /**
   * Acts only when the child's cell top equals topHeight; otherwise nothing is consumed and the
   * root scrolls by itself. Example with topHeight 0, offset 0 and dy = 30: if the child can
   * scroll further down it moves 30 and consumed[1] = 30, so the root stays put; else the root
   * scrolls 30 if it can; else the fling is stopped.
   */
  private void dispatchScroll(int offset, int dy,
      int[] consumed) {
    if (offset == topHeight) {
      if (dy > 0 && currentChild != null) {
        if (currentChild.canScrollVertically(dy)) {
          scrollChildBy(currentChild, dy);
          consumed[1] = dy;
          return;
        }
        if (rootView.canScrollVertically(dy)) {
          scrollChildBy(rootView, dy);
          consumed[1] = dy;
        } else {
          ViewCompat.stopNestedScroll(rootView, ViewCompat.TYPE_NON_TOUCH);
        }
        return;
      } else if (dy < 0) {
        if (currentChild != null && (currentChild.canScrollVertically(dy)
            || isTopItemHidden())) {
          consumed[1] = dy;
          scrollChildBy(currentChild, dy);
        } else {
          ViewCompat.stopNestedScroll(rootView, ViewCompat.TYPE_NON_TOUCH);
        }
      } else {
        ViewCompat.stopNestedScroll(rootView, ViewCompat.TYPE_NON_TOUCH);
      }
    }
  }

  /**
   * Compares the top of the view at adapter position 0 with the first layout helper's margin plus
   * padding. Example: marginTop 8 and paddingTop 12 give 20, so a view top of 15 returns true. It
   * returns false when the layout manager is another type, has no helpers, or position 0 is not
   * laid out.
   */
  private boolean isTopItemHidden() {
    if (currentChild != null && currentChild.getLayoutManager()
        instanceof DXContainerBaseLayoutManager) {
      DXContainerBaseLayoutManager
          layoutManager = (DXContainerBaseLayoutManager) currentChild
          .getLayoutManager();
      if (layoutManager != null && layoutManager.getHelpers() != null
          && !layoutManager.getHelpers().isEmpty()) {
        int paddingTop = 0;
        LayoutHelper containerModel = layoutManager.getHelpers().get(0);
        if (containerModel != null) {
          paddingTop = containerModel.getMarginTop() + containerModel.getPaddingTop();
        }
        View view = layoutManager.findViewByPosition(0);
        if (view != null) {
          if (view.getTop() < paddingTop) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Every steered step scrolls by the full dy and then reports settling.
   */
  private void scrollChildBy(final ViewGroup child, final int dy) {
    child.scrollBy(0, dy);
    notifyFling();
  }

  @Override
  public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
    return super.onNestedPreFling(target, velocityX, velocityY);
  }

  @Override
  public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
      boolean consumed) {
    return super.onNestedFling(target, velocityX, velocityY, consumed);
  }

  @Override
  public int getNestedScrollAxes() {
    return scrollAxes;
  }

  /**
   * A root that is not a RecyclerView fails the cast with ClassCastException; setCurrentChild
   * casts the same way.
   */
  @Override
  public void setRoot(ViewGroup root) {
    rootView = (RecyclerView) root;
  }

  @Override
  public void setCurrentChild(ViewGroup child) {
    currentChild = (RecyclerView) child;
  }

  /**
   * The listener is told first, then the overridable hook runs.
   */
  private void notifyFling() {
    if(scrollListener != null){
      scrollListener.onScrolled(rootView, currentChild, RecyclerView.SCROLL_STATE_SETTLING);
    }
    onFlingStart();
  }

  private void notifyIdle() {
    if(scrollListener != null){
      scrollListener.onScrolled(rootView, currentChild, RecyclerView.SCROLL_STATE_IDLE);
    }
    onScrollIdle();
  }

  /**
   * Empty hooks for subclasses, called after the listener on each steered step and on each stop.
   */
  public void onFlingStart() {
  }

  public void onScrollIdle() {
  }

  /**
   * Walks the tree depth-first; only non-group TImageView leaves are checked, and those without an
   * ImageFeature are skipped. resumeFeatures mirrors this walk.
   */
  private void pauseFeatures(View child) {
    if (child instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) child;
      int childCount = group.getChildCount();
      for (int i = 0; i < childCount; i++) {
        pauseFeatures(group.getChildAt(i));
      }
    } else {
      if (child instanceof TImageView) {
        ImageFeature feature = getImageFeature((TImageView) child);
        if (feature != null) {
          feature.pause();
        }
      }
    }
  }

  private void resumeFeatures(View child) {
    if (child instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) child;
      int childCount = group.getChildCount();
      for (int i = 0; i < childCount; i++) {
        resumeFeatures(group.getChildAt(i));
      }
    } else {
      if (child instanceof TImageView) {
        ImageFeature feature = getImageFeature((TImageView) child);
        if(feature != null) {
          feature.resume();
        }
      }
    }
  }

  private ImageFeature getImageFeature(TImageView view) {
    return (ImageFeature) view.findFeature(ImageFeature.class);
  }

  /**
   * Accepts only a purely vertical request; one that also includes the horizontal axis is refused.
   */
  @Override
  public boolean onStartNestedScroll(@Nullable View child, @NonNull View target, int axes,
      int type) {
    return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override
  public void setDXContainerExposeManager(ExposeTracker exposeManager) {

  }
}
