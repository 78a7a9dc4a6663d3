// Stand-in for the kernel's environment service (com.alibaba.ariver.kernel.common.service.RVEnvironmentService).
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.lang.ref.WeakReference;

public interface RVEnvironmentService extends Proxiable {
    Application getApplicationContext();

    WeakReference<Activity> getTopActivity();

    Resources getResources(String appId);

    int getLpid();

    String getProductVersion();

    String convertPlatform(String source);

    void openUrl(String url);

    String getAppName();

    String getAppExternalStoragePath();

    String getAppLanguage();

    boolean isBackgroundRunning();

    String defaultPlatform();
}
