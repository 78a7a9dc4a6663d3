/*
 * Holds string constants: framework package and class names, annotation and callback class names
 * with their attribute keys, a metadata path, a file suffix and the Object class name. None of
 * them carry behaviour.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class BundleConstants {
  public static transient volatile IpChange $ipChange;
  public static final String BASIC_PACKAGE = "com.taobao.cun.bundle.basic";
  public static final String BUNDLE_PLATFORM_NAME = "BundlePlatform";
  public static final String UTIL_PACKAGE = "com.taobao.cun.bundle.util";
  public static final String TYPE_UTIL_NAME = "TypeUtil";
  public static final String MESSAGE_CLASS = "com.taobao.cun.bundle.framework.Message";
  public static final String BUNDLE_ACTIVATOR_CLASS = "com.taobao.cun.bundle.framework.BundleActivator";
  public static final String ACTIVITY_CLASS = "android.app.Activity";
  public static final String VIEW_CLASS = "android.view.View";
  public static final String ROUTER_PACKAGE = "com.taobao.cun.bundle.framework.router";
  public static final String ROUTER_MESSAGE_NAME = "RouterMessage";
  /**
   * Equals ROUTER_PACKAGE + "." + ROUTER_MESSAGE_NAME. INVOKE_CALLBACK_CLASS is built the same way
   * from INVOKE_PACKAGE and INVOKE_CALLBACK_NAME, so changing one part means updating the full
   * name too.
   */
  public static final String ROUTER_MESSAGE_CLASS = "com.taobao.cun.bundle.framework.router.RouterMessage";
  public static final String INVOKE_PACKAGE = "com.taobao.cun.bundle.framework.invoke";
  public static final String INVOKE_CALLBACK_NAME = "InvokeCallback";
  public static final String INVOKE_CALLBACK_CLASS = "com.taobao.cun.bundle.framework.invoke.InvokeCallback";
  
  public static final String JS_METHOD_ANNOTATION = "com.taobao.weex.annotation.JSMethod";
  /**
   * Attribute keys sit next to the annotation names they follow: alias and uiThread come after
   * JS_METHOD_ANNOTATION, and name comes after WEEX_MODULE_ANNOTATION.
   */
  public static final String ALIAS_KEY = "alias";
  public static final String UI_THREAD_KEY = "uiThread";
  public static final String WEEX_MODULE_ANNOTATION = "com.alibaba.weex.plugin.annotation.WeexModule";
  public static final String NAME_KEY = "name";
  public static final String JS_CALLBACK_CLASS = "com.taobao.weex.bridge.JSCallback";
  public static final String WV_CALLBACK_CLASS = "android.taobao.windvane.jsbridge.WVCallBackContext";
  
  /**
   * Ends with a slash, so a file name can be appended with no separator.
   */
  public static final String CUN_BUNDLE_META_PATH = "META-INF/cun-bundle/";
  
  public static final String JSON_SUFFIX = ".json";
  
  /**
   * Computed when the class initializes, giving "java.lang.Object". Unlike the literals above it
   * is not a compile-time constant, so referencing code reads it at run time.
   */
  public static final String OBJECT_CLASS_NAME = Object.class.getCanonicalName();
}
