/*
 * Enumerates four window styles and answers, per style, whether the status bar and the navigation
 * bar are translucent. Both checks are static and compare by identity, so a null argument yields
 * false rather than an exception. When $ipChange is set, they return its dispatched Boolean
 * instead.
 */
package com.taobao.cun.ui.materialtheme.enumeration;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 主题样式，共分为以下四种
 */

public enum MaterialThemeType {
  ACTIONBAR(1),
  NO_ACTIONBAR(2),
  ASEMI_IMMERSED(3),//status bar半透明
  IMMERSED(4);//status bar透明， navigation bar 透明

  public static transient volatile IpChange $ipChange;

  private MaterialThemeType(int i) {

    id = i;
  }

  public static boolean isStatusBarTranslucent(@NonNull MaterialThemeType type) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return ((Boolean)change.ipc$dispatch("isStatusBarTranslucent.(Lcom/taobao/cun/ui/materialtheme/enumeration/MaterialThemeType;)Z", new Object[]{type})).booleanValue();
    } else {
      // Only the two immersive styles count: ASEMI_IMMERSED matches on the first pass and returns
      // true, while ACTIONBAR falls through both entries to false.
      MaterialThemeType[] translucentTypes = new MaterialThemeType[]{ASEMI_IMMERSED, IMMERSED};
      MaterialThemeType[] candidates = translucentTypes;
      int count = translucentTypes.length;

      for(int index = 0; index < count; ++index) {
        MaterialThemeType candidate = candidates[index];
        if(type == candidate) {
          return true;
        }
      }

      return false;
    }
  }

  public static boolean isNavigationBarTranslucent(@NonNull MaterialThemeType themeType) {
    IpChange change = $ipChange;
    // This is stricter than the status bar check because only IMMERSED qualifies, so
    // ASEMI_IMMERSED gives false here while its status bar check gives true.
    return change != null && change instanceof IpChange?((Boolean)change.ipc$dispatch("isNavigationBarTranslucent.(Lcom/taobao/cun/ui/materialtheme/enumeration/MaterialThemeType;)Z", new Object[]{themeType})).booleanValue():themeType == IMMERSED;
  }

  /**
   * Resolves no method name: every call throws InstantReloadException reporting the name and its
   * hash.
   */
  public static Object ipc$super(MaterialThemeType type, String methodName, Object... args) throws InstantReloadException {
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/cun/ui/materialtheme/enumeration/MaterialThemeType"));
  }

  private final int id;

}
