/*
 * Abstract RelativeLayout base for progress indicators. It only passes its three constructor forms
 * to RelativeLayout and requires subclasses to supply show and hide.
 */
package com.taobao.cun.ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseProcessView extends RelativeLayout
{
  public static transient volatile IpChange $ipChange;

  public BaseProcessView(Context context)
  {
    super(context);
  }

  public BaseProcessView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BaseProcessView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Handles no method name: every call throws InstantReloadException.
   */
  public static Object ipc$super(BaseProcessView view, String methodName, Object... args) throws InstantReloadException
  {
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/cun/ui/progress/BaseProcessView"));
  }

  /**
   * Subclasses decide how hiding and showing affect their content; this class adds no state of its
   * own.
   */
  public abstract void hide();

  public abstract void show();
}
