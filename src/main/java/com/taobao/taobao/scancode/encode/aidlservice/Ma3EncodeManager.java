/*
 * Packs the arguments of a Ma3 encode into a Ma3EncodeRequest and forwards all twelve fields,
 * color included, to encodeMa3 on a new BusinessBinder made for each request. encodeMa32 fixes the
 * color at 0xff000000, while encodeMa3WithColor takes it from the caller. One lazily created
 * instance is shared through getInstance.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.content.Context;

public class Ma3EncodeManager
{

  static final int MODE_DEFAULT = 0;

  static final int MODE_FAST = 1;

  static final int MODE_BALANCED = 2;

  static final int MODE_HIGH = 4;

  private static Ma3EncodeManager instance = null;

  private Ma3EncodeManager(Context paramContext) {
  }

  /**
   * Creates the shared instance on the first call; later calls return it and ignore their context
   * argument.
   */
  public static Ma3EncodeManager getInstance(Context paramContext) {
    if (instance == null) {
      instance = new Ma3EncodeManager(paramContext);
    }
    return instance;
  }

  /**
   * Parameters are copied into request fields by position, not by name. errorCorrectionLevel is
   * stored in margin, version in quietZone, margin in errorLevel and timeout in version.
   * executeEncodeMa3 then forwards the fields in that order.
   */
  public void encodeMa32(int mode, byte[] bytes, int width, int height,
      String text, int errorCorrectionLevel, int version, int margin,
      char param, int timeout, EncodeCallback callback)
  {
    Ma3EncodeRequest request = new Ma3EncodeRequest();
    request.mode = mode;
    request.data = bytes;
    request.width = width;
    request.height = height;
    request.text = text;
    request.margin = errorCorrectionLevel;
    request.quietZone = version;
    request.errorLevel = margin;
    request.separator = param;
    request.version = timeout;
    request.callback = callback;
    // 0xff000000 is opaque black as an ARGB int, used as the color when the caller gives none.
    request.color = 0xff000000;
    executeEncodeMa3(request);
  }

  /**
   * Uses the same positional copy as encodeMa32, but keeps the caller's color as given.
   */
  public void encodeMa3WithColor(int mode, byte[] bytes, int width,
      int height, String text, int errorCorrectionLevel, int version,
      int margin, char param, int timeout, EncodeCallback callback,
      int color) {

    Ma3EncodeRequest paramMa3EncodeRequest = new Ma3EncodeRequest();

    Ma3EncodeRequest localMa3EncodeRequest = paramMa3EncodeRequest;
    localMa3EncodeRequest.mode = mode;
    localMa3EncodeRequest.data = bytes;
    localMa3EncodeRequest.width = width;
    localMa3EncodeRequest.height = height;
    localMa3EncodeRequest.text = text;
    localMa3EncodeRequest.margin = errorCorrectionLevel;
    localMa3EncodeRequest.quietZone = version;
    localMa3EncodeRequest.errorLevel = margin;
    localMa3EncodeRequest.separator = param;
    localMa3EncodeRequest.version = timeout;
    localMa3EncodeRequest.callback = callback;
    localMa3EncodeRequest.color = color;
    executeEncodeMa3(localMa3EncodeRequest);
  }

  /**
   * Returns false for a null request, or when the binder call throws any Exception, after printing
   * its stack trace; returns true otherwise. Neither encode method uses this result.
   */
  public boolean executeEncodeMa3(Ma3EncodeRequest paramMa3EncodeRequest)
  {
    boolean bool = false;
    if (paramMa3EncodeRequest == null) {
      return bool;
    }
    try {
      BusinessBinder localBusinessBinder = new BusinessBinder();
      localBusinessBinder.encodeMa3(paramMa3EncodeRequest.mode, paramMa3EncodeRequest.data, paramMa3EncodeRequest.width, paramMa3EncodeRequest.height, paramMa3EncodeRequest.text, paramMa3EncodeRequest.margin, paramMa3EncodeRequest.quietZone, paramMa3EncodeRequest.errorLevel, paramMa3EncodeRequest.separator, paramMa3EncodeRequest.version, paramMa3EncodeRequest.callback, paramMa3EncodeRequest.color);
    } catch (Exception localException) {
      localException.printStackTrace();
      return bool;
    }

    bool = true;
    return bool;
  }

  public String encodeText(String paramString)
  {
    String str = null;
    return str;
  }

  /**
   * Carries one call's values to executeEncodeMa3, which passes the fields to encodeMa3 in
   * declaration order, from mode through color.
   */
  public static final class Ma3EncodeRequest
  {
    int mode;
    byte[] data;
    int width;
    int height;
    String text;
    int margin;
    int quietZone;
    int errorLevel;
    char separator;
    int version;
    EncodeCallback callback;
    int color;
  }
}
