/*
 * Framework settings held as public mutable fields; FrameworkContext passes them to the Router it
 * constructs.
 */
package com.taobao.cun.bundle.framework;

import android.app.Application;

/**
 * 框架配置文件
 */
public class FrameworkConfig {
   public String processName;
   public boolean enableLazyInit = false;
   public String[] preloadBundles = null;
   public boolean enableDebug = false;
   public Application application;
   public String entryBundleName = null;
}
