/*
 * Packs the content, extra text, size, MaSizeType, enabled flag and encode callback into an
 * EncodeRequest, then passes its fields to encode on a new BusinessBinder made for each request.
 * One lazily created instance is shared through getInstance.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.content.Context;

public class EncodeManager
{
  private static EncodeManager instance = null;

  private EncodeManager(Context paramContext) {
  }

  /**
   * Creates the shared instance on the first call; later calls return it and ignore their context
   * argument.
   */
  public static EncodeManager getInstance(Context paramContext) {
    if (instance == null) {
      instance = new EncodeManager(paramContext);
    }
    return instance;
  }

  /**
   * The boolean result of executeEncode is not passed back to the caller.
   */
  public void encode2(String content, String extra, int size, MaSizeType sizeType, boolean enabled, EncodeCallback callback)
  {
    EncodeManager.EncodeRequest localEncodeRequest = new EncodeManager.EncodeRequest();
    localEncodeRequest.content = content;
    localEncodeRequest.extra = extra;
    localEncodeRequest.callback = callback;
    localEncodeRequest.sizeType = sizeType;
    localEncodeRequest.size = size;
    localEncodeRequest.enabled = enabled;
    executeEncode(localEncodeRequest);
  }

  /**
   * Returns false for a null request, or when the binder call throws any Exception, after printing
   * its stack trace; returns true otherwise.
   */
  public boolean executeEncode(EncodeManager.EncodeRequest paramEncodeRequest)
  {
    if (paramEncodeRequest == null) {
      return false;
    }
    try
    {
      BusinessBinder localBusinessBinder = new BusinessBinder();
      localBusinessBinder.encode(paramEncodeRequest.content, paramEncodeRequest.extra, paramEncodeRequest.size, paramEncodeRequest.sizeType, paramEncodeRequest.enabled, paramEncodeRequest.callback);
    }
    catch (Exception localException) {
      localException.printStackTrace();
      return false;
    }
    return true;
  }

  public String encodeText(String paramString)
  {
    return null;
  }

  public static final class EncodeRequest
  {
    String content;
    String extra;
    EncodeCallback callback;
    MaSizeType sizeType;
    int size;
    boolean enabled;
  }
}
