/*
 * Packs a bitmap byte array, a format code and a decode callback into a DecodeRequest, then passes
 * its fields to decodeBitmap on a new BusinessBinder made for each request. One lazily created
 * instance is shared through getInstance.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.content.Context;

public class BitmapDecoder
{
  private static BitmapDecoder instance;

  private BitmapDecoder(Context paramContext)
  {
  }

  /**
   * Creates the shared instance on the first call; later calls return it and ignore their context
   * argument.
   */
  public static BitmapDecoder getInstance(Context paramContext) {
    if (instance == null) {
      instance = new BitmapDecoder(paramContext);
    }
    return instance;
  }

  public void decode(byte[] paramArrayOfByte, int paramInt, DecodeCallback paramDecodeCallback)
  {
    BitmapDecoder.DecodeRequest localDecodeRequest = new BitmapDecoder.DecodeRequest();
    localDecodeRequest.format = paramInt;
    localDecodeRequest.data = paramArrayOfByte;
    localDecodeRequest.callback = paramDecodeCallback;
    executeDecode(localDecodeRequest);
  }

  /**
   * Returns false for a null request, or when the binder call throws any Exception, after printing
   * its stack trace; returns true otherwise.
   */
  public boolean executeDecode(BitmapDecoder.DecodeRequest paramDecodeRequest)
  {
    if (paramDecodeRequest == null) {
      return false;
    }
    try {
      BusinessBinder localBusinessBinder = new BusinessBinder();
      localBusinessBinder.decodeBitmap(paramDecodeRequest.data, paramDecodeRequest.format, paramDecodeRequest.callback);
    } catch (Exception localException) {
      localException.printStackTrace();
      return false;
    }

    return true;
  }

  public static final class DecodeRequest
  {
    byte[] data;
    int format;
    DecodeCallback callback;
  }
}
