/*
 * A subclass of CunProgressView that adds no behavior. Each constructor forwards to the matching
 * parent constructor, which inflates the progress layout, so show and hide work as in the parent.
 */
package com.taobao.cun.ui.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SuperbProgressView extends CunProgressView {
  public static transient volatile IpChange $ipChange;

  public SuperbProgressView(Context context) {
    super(context);
  }

  public SuperbProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SuperbProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Resolves no method name and always throws InstantReloadException carrying the name and its
   * hash.
   */
  public static Object ipc$super(SuperbProgressView view, String methodName, Object... args) throws InstantReloadException {
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/cun/ui/progress/SuperbProgressView"));
  }
}
