/*
 * Reports item exposure to registered listeners. Each checkExposure call walks the RecyclerView's
 * visible positions and keeps views that are at least half visible in both width and height. It
 * unwraps container root views to their first child. Then, for every FlattenResult view tagged
 * with a ContainerModel not yet exposed, it calls each enabled listener and marks the model, so a
 * model is reported once. The engine is held only through a weak reference.
 */
package com.taobao.android.dxcontainer;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExposeListener;
import unnamed.FlattenResult;

/**
 * 分发曝光事件
 */
public class ExposeTracker {
  private WeakReference<ContainerEngine> containerRef;
  private List<ExposeListener> listeners = new ArrayList<>();

  ExposeTracker(WeakReference<ContainerEngine> container) {
    containerRef = container;
  }

  void addListener(ExposeListener listener) {
    // Adding the same listener twice is ignored, so it is notified once per model.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  void removeListener(ExposeListener listener) {
    listeners.remove(listener);
  }

  /**
   * 检查RecyclerView中可见的视图，并分发曝光事件
   */
  public synchronized void checkExposure(RecyclerView view) {
    // With no listeners the visible views are never collected, so no model gets marked exposed and
    // it can still be reported after a listener is added later.
    if (view == null || listeners.isEmpty()) {
      return;
    }

    List<View> visibleViews = collectVisibleViews(view);
    if (!visibleViews.isEmpty()) {
      dispatchExposure(visibleViews);
    }
  }

  private void dispatchExposure(List<View> visibleViews) {
    for (View view : visibleViews) {
      if (view instanceof FlattenResult) {
        Object objectTag = view.getTag(ResourceIds.Ids.dxc_expose_model);
        ContainerModel model = (objectTag instanceof ContainerModel) ? (ContainerModel) objectTag
                                                                     : null;
        if (model == null) {
          continue;
        }

        // Already exposed models are skipped, so scrolling back to an item does not fire again.
        if (model.isExposed()) {
          continue;
        }

        for (ExposeListener listener : listeners) {
          if (listener.isEnabled()) {
            listener.onExpose(view, model);
          }
        }

        //标记已经曝光
        model.markExposed();
      }
    }
  }

  private List<View> collectVisibleViews(RecyclerView recyclerView) {
    List<View> views = new ArrayList<>();
    if (recyclerView == null
        || recyclerView.getLayoutManager() == null) {
      return views;
    }
    // The cast requires the layout manager to be a DXContainerBaseLayoutManager; any other type
    // throws here.
    DXContainerBaseLayoutManager layoutManager =  (DXContainerBaseLayoutManager)recyclerView.getLayoutManager();
    final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
    final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
      View visibleView = layoutManager.findViewByPosition(i);
      if (isMostlyHidden(visibleView)) {
        continue;
      }

      if (visibleView instanceof FlattenResult) {
        views.add(visibleView);
      } else if (visibleView instanceof DXContainerRootView) {
        DXContainerRootView containerRootView = (DXContainerRootView) visibleView;
        // Only the first child of a root view is checked; a root view with no children is skipped.
        View innerView = containerRootView.getChildCount() > 0 ? containerRootView.getChildAt(0)
                                                               : null;
        if (innerView instanceof FlattenResult) {
          views.add(innerView);
        }
      }
    }

    return views;
  }

  private static boolean isMostlyHidden(View view) {
    if (view == null || !view.isShown()) {
      return true;
    }
    // 可见区域的宽或高不足测量尺寸一半时视为不可见
    Rect visibleRect = new Rect();
    if (!view.getGlobalVisibleRect(visibleRect)) {
      return true;
    }
    // Integer division halves the measured size: a 300px tall view needs at least 150px visible,
    // and 149 counts as hidden. A view measured at zero size passes this check.
    if (visibleRect.width() < view.getMeasuredWidth() / 2
        || visibleRect.height() < view.getMeasuredHeight() / 2) {
      return true;
    }
    return false;
  }
}
