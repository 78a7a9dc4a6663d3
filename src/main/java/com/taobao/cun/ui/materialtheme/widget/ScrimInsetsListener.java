/*
 * Applies window insets to a ScrimInsetsFrameLayout. It copies the four system window insets into
 * the layout's insets rect and turns drawing off when there is nothing to paint. It then schedules
 * a redraw on the next animation frame and returns the insets with their system window part
 * consumed.
 */
package com.taobao.cun.ui.materialtheme.widget;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ScrimInsetsListener implements OnApplyWindowInsetsListener {
  public static transient volatile IpChange $ipChange;
  /**
   * The target layout is fixed at construction, and every callback writes into it whichever view
   * is passed in.
   */
  public final ScrimInsetsFrameLayout layout;

  public ScrimInsetsListener(ScrimInsetsFrameLayout layout) {
    this.layout = layout;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return (WindowInsetsCompat)change.ipc$dispatch("onApplyWindowInsets.(Landroid/view/View;Landroid/support/v4/view/WindowInsetsCompat;)Landroid/support/v4/view/WindowInsetsCompat;", new Object[]{this, view, insets});
    } else {
      ScrimInsetsFrameLayout.getInsets(this.layout).set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
      // Nothing to draw when there are no insets or no scrim to paint them with
      this.layout.setWillNotDraw(ScrimInsetsFrameLayout.getInsets(this.layout).isEmpty() || ScrimInsetsFrameLayout.getScrim(this.layout) == null);
      ViewCompat.postInvalidateOnAnimation(this.layout);
      // Consuming means the returned insets carry zero system window insets to whatever processes
      // them next.
      return insets.consumeSystemWindowInsets();
    }
  }
}
