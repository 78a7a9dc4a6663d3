/*
 * Bridges Java to a native JavaScriptCore runtime. One shared instance loads the native libraries
 * once and forwards context and framework calls to native methods. It also routes data coming back
 * for an app id to the callbacks that initJSEngine registered for that id. Map arguments are
 * turned into JSCObject arrays before they cross into native code, and errors are reported through
 * the monitor.
 */
package com.alibaba.triver.jscworker;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AsyncJsapiCallback;
import unnamed.ImportScriptsCallback;

public class JSRuntimeBridge implements Serializable{
  private static final String TAG = "JSRuntimeBridge";
  private static JSRuntimeBridge mJSRuntimeBridge = null;
  /**
   * Set only after all three libraries have loaded, so a failed load leaves isBridgeInit returning
   * false.
   */
  static boolean sInit = false;

  private Map<String, ImportScriptsCallback> mImportScriptsCallbacks = new HashMap<>();
  private Map<String, AsyncJsapiCallback> mAsyncJsapiCallbacks = new HashMap<>();
    public static final int TYPE_EXECJS_ERROR = 1;
    public static final int TYPE_NATIVE_CRASH = 2;
  public static synchronized JSRuntimeBridge getInstance() {
    if(mJSRuntimeBridge == null) {
      synchronized (JSRuntimeBridge.class) {
        if(mJSRuntimeBridge == null) {
          mJSRuntimeBridge = new JSRuntimeBridge();
        }
      }
    }

    return mJSRuntimeBridge;
  }

  /**
   * Libraries load in this order. Any failure stops the remaining loads and leaves sInit false,
   * and it is only logged, so the instance is still created.
   */
  private JSRuntimeBridge() {
    try {
      JSRuntimeBridge.loadLocalLib("WTF");
      JSRuntimeBridge.loadLocalLib("JavaScriptCore");
      JSRuntimeBridge.loadLocalLib("tb_ariver_jsruntime");
      sInit = true;
    } catch (Throwable t) {
      RVProxy.get(RVMonitor.class).errorLog("Worker", "load JSC.so error", "Worker", "", "", null);
    }
  }

  public int createPluginContext(String appId, String pluginId, String code, String frameworkName) {
    return nativeCreatePluginContext(appId, pluginId, code, frameworkName);
  }

  /**
   * Only sourceURL reaches native code: "a.js" becomes the text AlipayJSBridge._invokeJS(a.js),
   * which is passed as the framework name with no arguments. Code appears only in the log.
   */
  public int execJsOnWorker(String appId, String frameworkName, String code, String sourceURL) {
    Log.d(TAG, "JSRuntimeBridge::execJsOnWorker: " + code + ", " + sourceURL);
    return nativeInitAppFramework(appId, "AlipayJSBridge._invokeJS(" + sourceURL + ")", null);
  }

  /**
   * Converts args to a JSCObject array, where null stays null, and passes it with the framework
   * name; code appears only in the log. The Immediate variant does the same through its own native
   * entry.
   */
  public int initAppFramework(String appId, String frameworkName, String code,  Map<String, Object> args) {
    Log.d(TAG, "JSRuntimeBridge::execJsOnWorker: framework = " + frameworkName + ", frameworkName=" + code);
    return nativeInitAppFramework(appId, frameworkName, fromMapToWMLJSObjects(args));
  }

  public int initAppFrameworkImmediate(String appId, String frameworkName, String code,  Map<String, Object> args) {
    Log.d(TAG, "JSRuntimeBridge::execJsOnWorker: framework = " + frameworkName + ", frameworkName=" + code);
    return nativeInitAppFrameworkImmediate(appId, frameworkName, fromMapToWMLJSObjects(args));
  }

  public int createAppContext(String appId, String code, String frameworkName) {
    return nativeCreateAppContext(appId, code, frameworkName);
  }

  /**
   * Returns 0 whatever the native call produced.
   */
  public int destroyAppContext(String appId) {
    nativeDestoryAppContext(appId);
    return 0;
  }

  public int injectAppFramework(long ptr, String jscode, String appId, String code) {
    return nativeInjectAppFramework(ptr, jscode, appId);
  }

  /**
   * Must run for an app id before ImportScripts or NativeFlushQueueImmediate arrive for it,
   * because those look the callbacks up by id and invoke them directly. Calling again for the same
   * id replaces both callbacks.
   */
  public void initJSEngine(String appId, ImportScriptsCallback importScriptsCallback, AsyncJsapiCallback asyncJsapiCallback) {
    mImportScriptsCallbacks.put(appId, importScriptsCallback);
    mAsyncJsapiCallbacks.put(appId, asyncJsapiCallback);
  }

  public ImportScriptsCallback getImportScriptsCallback(String appId) {
    return mImportScriptsCallbacks.get(appId);
  }

  public AsyncJsapiCallback getAsyncJsapiCallback(String appId) {
    return mAsyncJsapiCallbacks.get(appId);
  }

  /**
   * Decodes the payload as UTF-8, writes it to the flow log, then hands the text to the app's
   * import-scripts callback.
   */
  public void ImportScripts(String appId, byte[] data) {
    String jsonStr = new String(data, Charset.forName("UTF-8"));
    Log.d(TAG, "JSRuntimeBridge::ImportScripts: " + appId + ", " + jsonStr);

    RVProxy.get(RVMonitor.class).flowLog("700010", "ImportScripts:w2r:: " + jsonStr, "JSCWorker", appId, "", null);

    getImportScriptsCallback(appId).invoke(jsonStr);
  }

  /**
   * Follows the same path as ImportScripts for async JSAPI results: callbackId and keepCallBack
   * pass through unchanged with the decoded text.
   */
  public void NativeFlushQueueImmediate(String appId, String callbackId, String keepCallBack, byte[] data) {
    String jsonStr = new String(data, Charset.forName("UTF-8"));
    Log.d(TAG, "JSRuntimeBridge::NativeFlushQueueImmediate: " + appId + ", " + callbackId + ", " + keepCallBack + ", " + jsonStr);

    RVProxy.get(RVMonitor.class).flowLog("700010", "NativeFlushQueue:w2r:: " + jsonStr, "JSCWorker", appId, keepCallBack, null);

    getAsyncJsapiCallback(appId).invoke(callbackId, keepCallBack,  jsonStr);
  }

  public boolean isBridgeInit() {
    return sInit;
  }

  /**
   * errorMsg goes out twice: as an error log line together with pageId, and as a structured error
   * whose code is "[JSC_JSError] " followed by the message.
   */
  public void reportJSException(int type, String appId, String pageId, String errorMsg, String message) {
    Log.e(TAG, errorMsg.length() + " reportJSException instanceId:" + appId + "func: " + pageId + "exception: " + errorMsg);
    RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "func: " + pageId + "reportJSException: " + errorMsg, "RV_JS_ERROR", appId,
        null,
        null);
    RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", "[JSC_JSError] " + errorMsg, "reportJSException: " + errorMsg,
            null,
            null);
  }

  /**
   * Each entry becomes a JSCObject through the converting constructor, with the entry's key set on
   * it, in the map's iteration order. For example, {"n": 3} yields one NUMBER object holding 3.0
   * with key "n". A null map gives null, not an empty array.
   */
  private JSCObject[] fromMapToWMLJSObjects(Map<String, Object> data) {
    if(data != null) {
      List<JSCObject> list = new ArrayList();
      Iterator iterator = data.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
        JSCObject wmlObject = new JSCObject(entry.getValue());
        wmlObject.key = entry.getKey();
        list.add(wmlObject);
      }

      return list.toArray(new JSCObject[list.size()]);
    }

    return null;
  }

  private native int nativeCreateAppContext(String appId, String code, String frameworkName);
  private native int nativeDestoryAppContext(String appId);
  private native int nativeInitAppFramework(String appId, String frameworkName,  com.alibaba.triver.jscworker.JSCObject[] args);
  private native int nativeInitAppFrameworkImmediate(String appId, String frameworkName,  com.alibaba.triver.jscworker.JSCObject[] args);
  private native int nativeExecJsOnWorker(String appId, String code, JSCObject[] args);
  private native int nativeCreatePluginContext(String appId, String pluginId, String code, String frameworkName);
  private native int nativeInjectAppFramework(long ptr, String jscode, String appId);

  /**
   * Returns "" without an application context. Otherwise it creates windmill_jsc_crash under the
   * public Documents directory, inside a folder named for the package, and returns the
   * crash_dump.log path within it.
   */
  static String getCrashFilePath() {
    Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    if (context == null) {
      return "";
    }
    String langDirPath = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOCUMENTS) + File.separator + context.getPackageName() + File.separator + "windmill_jsc_crash";
    File file = new File(langDirPath);
    if (!file.exists()) {
      file.mkdirs();
    }
    return langDirPath + File.separator + "crash_dump.log";
  }

  private static String getLocalLibRealPath(String soName) {
    try {
      String localSoPath = findSoPath(soName);
      if (!TextUtils.isEmpty(localSoPath)) {
        return localSoPath;
      }
      Log.e(TAG, "findLibJscRealPath " + localSoPath);
    } catch (Exception exception) {
      Log.e(TAG, "getLibJScRealPath exception:", exception);
    }
    return null;
  }

  /**
   * Derives the app's library folder from its cache folder, so "/data/data/p/cache" becomes
   * "/data/data/p/lib" and "WTF" maps to libWTF.so there. String.replace changes every "/cache"
   * occurrence. Returns the path only if the file exists, otherwise null; an empty cache path
   * returns "".
   */
  private static String findSoPath(String soName) {
    String localSoPath = null;
    String soNameStr = "lib" + soName + ".so";
    String mCacheDir = getCacheDir();
    if (TextUtils.isEmpty(mCacheDir)) {
        Log.e(TAG, "Cache dir is null!");
            return "";
    }
    if(mCacheDir.indexOf("/cache") > 0) {
      String soDir = mCacheDir.replace("/cache", "/lib");
      localSoPath = new File(soDir, soNameStr).getAbsolutePath();
    }
    Log.e(TAG, "soPath is " + localSoPath);
    File targetSo = new File(localSoPath);
    if (targetSo.exists()) {
      Log.e(TAG, soName + " use lib so");
      return localSoPath;
    } else {
      Log.e(TAG, "Can't find so " + soName);
      return null;
    }
  }

  private static String getCacheDir() {
    String cacheDir = null;
    Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    if (context != null) {
      cacheDir = context.getCacheDir().getPath();
    }
    return cacheDir;
  }

  /**
   * Tries System.load on the path found in the app's lib folder first. If that throws for any
   * reason, it logs the error and falls back to System.loadLibrary by name, whose own failure
   * propagates to the constructor.
   */
  private static void loadLocalLib(String soName) {
    try {
      System.load(getLocalLibRealPath(soName));
    } catch (Throwable e) {
      try {
        Log.e(TAG, "Load " + soName + " exception:", e);
        System.loadLibrary(soName);
        return;
      } catch (Throwable fallbackError) {
        throw fallbackError;
      }
    }
  }
}
