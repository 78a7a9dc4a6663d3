package com.taobao.cun.bundle.thpopup.message;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.taobao.cun.bundle.framework.ThreadModeAware;

@Keep
public final class PopupDestroyMessage
  implements ThreadModeAware
{
  @NonNull
  private final String pageKey;
  
  public PopupDestroyMessage(@NonNull String pageKey)
  {
    this.pageKey = pageKey;
  }
  
  @NonNull
  public final String getPageKey()
  {
    return this.pageKey;
  }
  
  @Override
  public int getThreadMode()
  {
    return 2;
  }
}
