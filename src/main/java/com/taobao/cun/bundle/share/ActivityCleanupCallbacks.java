/*
 * Registered as activity lifecycle callbacks, it holds one Runnable and acts only when an activity
 * is destroyed. At that point it removes any pending posts of that Runnable from the destroyed
 * activity's decor view, so the task cannot run against a dead window. The other six callbacks
 * have empty bodies. Every callback first checks the static $ipChange hook; when the hook is set,
 * the call is forwarded to it with a method-signature string and the arguments, and the local body
 * is skipped.
 */
package com.taobao.cun.bundle.share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public final class ActivityCleanupCallbacks implements Application.ActivityLifecycleCallbacks {
  /**
   * Static and volatile, so one assignment redirects the callbacks of every instance at once, and
   * the change is visible to all threads.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Must be the same Runnable instance that was posted, because View.removeCallbacks matches by
   * reference.
   */
  public final Runnable cleanupTask;

  public ActivityCleanupCallbacks(Runnable cleanupTask) {
    this.cleanupTask = cleanupTask;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

  }

  @Override
  public void onActivityPaused(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

  }

  @Override
  public void onActivityStopped(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
      return;
    }

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

    // Both null checks guard against a missing window or decor view; either case yields null and
    // the removal is skipped instead of throwing.
    View mainView = activity.getWindow() != null && activity.getWindow().getDecorView() != null ?
        activity.getWindow().getDecorView() : null;
    if (mainView != null) {
      // Removes every pending post of cleanupTask from this view's queue; if the task was never
      // posted here, this does nothing.
      mainView.removeCallbacks(cleanupTask);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
      return;
    }

  }

  @Override
  public void onActivityStarted(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }

  }
}
