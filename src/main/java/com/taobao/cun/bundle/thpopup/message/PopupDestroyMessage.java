package com.taobao.cun.bundle.thpopup.message;

import android.support.annotation.Keep;

import unnamed.ele;
import unnamed.iog;
import unnamed.jll;

@Keep
@iog(a = 1, b = {1, 1, 16}, c = {1, 0, 3}, d = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\b\n\0\b\u0007\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0007\u001a\u00020\bH\u0016R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", e = {"Lcom/taobao/cun/bundle/thpopup/message/PopupDestroyMessage;", "Lcom/taobao/cun/bundle/framework/Message;", "pageKey", "", "(Ljava/lang/String;)V", "getPageKey", "()Ljava/lang/String;", "getThreadMode", "", "thpopup_release"})
public final class PopupDestroyMessage
  implements ele
{
  @jll
  private final String pageKey;
  
  public PopupDestroyMessage(@jll String pageKey)
  {
    this.pageKey = pageKey;
  }
  
  @jll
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
