/*
 * Hosts the home mini-program and keeps the mini-program service informed of it. onCreate marks
 * the home app as running and, when getApp() returns an app, records it as the current app;
 * onResume records it again. onDestroy clears both the running flag and the current app. onStart
 * requests the splash configuration for SplashImageCallback whenever the "is_splash_open" switch
 * (default true) is on.
 */
package com.alibaba.cun.superb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.miniProgram.MiniProgramService;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.cun.util.CunLogger;

import unnamed.BundlePlatform;

@TraceMeta(name = "pages/home/index", path = "13735260")
public class MainMiniAppActivity extends CunMiniProgramActivity {

  private static final String TAG2 = "MainMiniAppActivity";

  public ConfigCenterService configCenter;

  public MiniProgramService miniProgramService;


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    configCenter = BundlePlatform.getService(ConfigCenterService.class);
    miniProgramService = BundlePlatform.getService(MiniProgramService.class);
    // Unlike configCenter, the service is used without a null check.
    miniProgramService.setHomeAppRunning(true);

    CunLogger.debug(TAG2, "app start");


    // When getApp() is null, the current app stays as it was.
    if (getApp() != null) {
      miniProgramService.setCurrentApp(new com.alibaba.triver.app.TriverAppWrapper(getApp()));
    }

  }

  @Override
  public void onStart() {
    super.onStart();

    // This runs on every onStart, so each return to the foreground issues a new splash
    // configuration request.
    if (configCenter != null && configCenter.getSwitchConfig("is_splash_open", true)) {
      PeiPeiConfigLoader.getInstance().requestConfig("ctm_superzsfpartner_splash2",
          new SplashImageCallback(this));
    }

    CunLogger.debug(TAG2, "onStart");

  }

  @Override
  public void onResume() {
    super.onResume();
    if (getApp() != null) {
      miniProgramService.setCurrentApp(new com.alibaba.triver.app.TriverAppWrapper(getApp()));
    }

  }

  @Override
  public void onStop() {
    super.onStop();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    miniProgramService.setHomeAppRunning(false);
    miniProgramService.setCurrentApp(null);

    CunLogger.debug(TAG2, "app destory");
  }
}
