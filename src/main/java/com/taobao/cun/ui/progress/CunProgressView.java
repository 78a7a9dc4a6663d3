/*
 * A progress indicator that inflates a layout into itself and toggles one ProgressBar from it.
 * Each constructor calls inflateView right after the superclass constructor, so the bar field is
 * set before show or hide can be used. show makes the bar VISIBLE and hide makes it GONE, while
 * this container itself keeps its own visibility. A set $ipChange takes over any of these methods.
 */
package com.taobao.cun.ui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ResourceIds;

public class CunProgressView extends BaseProcessView
{
  public static transient volatile IpChange $ipChange;
  /**
   * Found by id inside the inflated layout; show and hide dereference it directly.
   */
  private ProgressBar progressBar;

  public CunProgressView(Context context)
  {
    super(context);
    inflateView(context);
  }

  public CunProgressView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    inflateView(context);
  }

  public CunProgressView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    inflateView(context);
  }

  @Override
  public void hide()
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      change.ipc$dispatch("b.()V", new Object[] { this });
      return;
    }
    // The hidden bar takes up no layout space.
    this.progressBar.setVisibility(View.GONE);
  }

  public void inflateView(Context context)
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      change.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[] { this, context });
      return;
    }
    // With attachToRoot true, inflate adds the layout's views under this view and returns this, so
    // findViewById searches the freshly attached content.
    this.progressBar = ((ProgressBar)LayoutInflater.from(context).inflate(ResourceIds.layout.cun_common_progress_view, this, true).findViewById(ResourceIds.id.refresh_progress_bar));
  }

  @Override
  public void show()
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      change.ipc$dispatch("a.()V", new Object[] { this });
      return;
    }
    this.progressBar.setVisibility(View.VISIBLE);
  }

  public static Object ipc$super(CunProgressView view, String methodName, Object... args) throws InstantReloadException
  {
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/cun/ui/progress/CunProgressView"));
  }
}
