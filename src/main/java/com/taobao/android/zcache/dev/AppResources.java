/*
 * Holds the integer resource id of the app_name string, and neither class can be instantiated.
 */
package com.taobao.android.zcache.dev;

public final class AppResources {

  private AppResources() {}

  public static final class StringResources {
    public static final int app_name = 2131689659;

    private StringResources() {}
  }

}
