/*
 * Mini-program container activity that keeps the parent's behaviour and only adds debug log lines
 * carrying the app id when the activity is created and destroyed.
 */
package com.taobao.cun.bundle.miniProgram.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.triver.container.TriverMainActivity;
import com.taobao.cun.util.CunLogger;

public class CunMiniProgramActivity
  extends TriverMainActivity
{
  private static final String TAG = "CunMiniProgramActivity";
  
  @Override
  public void onCreate(@Nullable Bundle paramBundle)
  {
    CunLogger.debug("CunMiniProgramActivity", "onCreate " + getAppId());
    super.onCreate(paramBundle);
  }
  
  @Override
  public void onDestroy()
  {
    CunLogger.debug("CunMiniProgramActivity", "onDestroy " + getAppId());
    super.onDestroy();
  }
}
