/*
 * Maps each ActivityLifeState ordinal to a small int for switch dispatch: the array has one slot
 * per enum constant, RESUMED gets 1 and every other constant stays 0.
 */
package com.taobao.cun.bundle.share;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.appeventcenter.ActivityLifeState;

public class ActivityLifeStateSwitchMap {
  public static transient volatile IpChange $ipChange;
  public static final int[] $SwitchMap$com$taobao$cun$bundle$foundation$appeventcenter$ActivityLifeState = new int[ActivityLifeState.values().length];

  static {
    try {
      // NoSuchFieldError is swallowed so class initialization still succeeds if RESUMED is absent
      // from the enum loaded at runtime; in that case all slots stay 0.
      $SwitchMap$com$taobao$cun$bundle$foundation$appeventcenter$ActivityLifeState[ActivityLifeState.RESUMED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
  }
}
