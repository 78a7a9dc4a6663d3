/*
 * Scrolls a RecyclerView in steps until a target position is visible and settled, then reports its
 * view. Each run either smooth-scrolls half the view height toward the target, or scrolls so the
 * target's top lands at the requested offset. It reposts itself on the next animation frame
 * through schedule, until the target's top is the same in two runs in a row. cancel drops the
 * listener and removes any pending run.
 */
package com.taobao.android.dxcontainer;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;

class ScrollToPositionTask implements Runnable {
  private DXContainerViewCallback listener;
  private int position;
  private int lastTop;
  private int halfHeight;
  private int direction = 1;
  private int offset;
  private DXContainerBaseLayoutManager layoutManager;
  private RecyclerView recyclerView;

  ScrollToPositionTask(RecyclerView view, int pos, int viewOffset, DXContainerViewCallback l) {
    recyclerView = view;
    position = pos;
    offset = viewOffset;
    listener = l;
    if (recyclerView != null) {
      layoutManager = (DXContainerBaseLayoutManager) recyclerView.getLayoutManager();
      // Direction is fixed once at construction. With first visible position 10 and a target of 3,
      // it is -1, so the list scrolls up.
      direction = layoutManager.findFirstVisibleItemPosition() >= pos ? -1 : 1;
      halfHeight = recyclerView.getMeasuredHeight() / 2;
    }
  }

  @Override
  public void run() {
    if (recyclerView == null) {
      return;
    }

    final int first = layoutManager.findFirstVisibleItemPosition();
    final int last = layoutManager.findLastVisibleItemPosition();
    boolean finded = position >= first && position <= last;
    if (finded) {
      View targetView = recyclerView.getLayoutManager().findViewByPosition(position);
      if (targetView == null) {
        return;
      }
      int viewTop = targetView.getTop();
      final int scrollBy = viewTop - offset;
      recyclerView.smoothScrollBy(0, scrollBy);
      // A top unchanged since the last run means scrolling has settled. With no listener the task
      // stops here without rescheduling.
      if (lastTop == viewTop) {
        if (listener != null) {
          listener.onViewReady(targetView);
          cancel();
        }
      } else {
        lastTop = viewTop;
        schedule();
      }
    } else {
      // Half-height steps are used while the target is off screen. With a 1000px tall view, each
      // frame scrolls 500px toward the target.
      recyclerView.smoothScrollBy(0, direction * halfHeight);
      schedule();
    }
  }

  void schedule() {
    if (recyclerView == null) {
      return;
    }
    ViewCompat.postOnAnimation(recyclerView, this);
  }

  void cancel() {
    listener = null;
    if (recyclerView == null) {
      return;
    }
    recyclerView.removeCallbacks(this);
  }
}
