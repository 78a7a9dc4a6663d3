/*
 * Sizes an options dialog fragment's root view once, after its list has laid out. The listener
 * unregisters itself on the first callback, then sets the root height to the smaller of the list's
 * content height and mMaxHeight, and the root width to mWidth.
 */
package com.taobao.cun.ui.dialog;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.android.alibaba.ip.runtime.IpChange;

public class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public static transient volatile IpChange $ipChange;
  public final OptionsDialogFragment fragment;

  public FragmentLayoutListener(OptionsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onGlobalLayout() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
          return;
      }
    // This must run first so that the resize happens once: setting layout params below triggers
    // another layout pass and another callback.
    fragment.mRecycleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    ViewGroup.LayoutParams para = fragment.mRootView.getLayoutParams();

    // Example: mMaxHeight 800 with a scroll range of 500 gives height 500; a range of 1200 is
    // capped at 800.
    if (fragment.mMaxHeight > fragment.mRecycleView.computeVerticalScrollRange()) {
      para.height = fragment.mRecycleView.computeVerticalScrollRange();
    } else {
      para.height = fragment.mMaxHeight;
    }
    para.width = fragment.mWidth;
    fragment.mRootView.setLayoutParams(para);
  }
}
