/*
 * Resolves Weex module and component classes from external bundles, falling back to the default
 * ClassLoaderAdapter lookup. Each lookup tries the namespace first, then the method name. A name
 * is resolved by querying this app's package for a service whose intent action equals it. The
 * first matching service is instantiated as a getter that supplies the real class. A runtime
 * dependency from the caller's class loader to that class's loader is then requested through
 * Atlas. A failure there is only printed, and the class is still returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.ClassLoaderAdapter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.IExternalComponentGetter;
import com.taobao.weex.ui.IExternalModuleGetter;
import com.taobao.weex.ui.component.WXComponent;

import java.util.List;

/**
 * Custom ClassLoaderAdapter that allow to load Atlas Bundle Class as WX Modules or Components
 */
public class ExternalClassLoaderAdapter extends ClassLoaderAdapter {
  /**
   * A namespace match wins over a method-name match. The superclass is consulted only when both
   * external lookups return null.
   */
  @Override
  public Class<? extends WXModule> getModuleClass(String namespace, String methodName, Context context) {
    Class<? extends WXModule> wxModuleClass = findModuleClass(namespace, context);
    if (wxModuleClass != null) {
      return wxModuleClass;
    }

    wxModuleClass = findModuleClass(methodName, context);
    if (wxModuleClass != null) {
      return wxModuleClass;
    }

    return super.getModuleClass(namespace, methodName, context);
  }

  /**
   * Uses the same three-step order as getModuleClass, but keyed on the WXSDKInstance instead of a
   * Context.
   */
  @Override
  public Class<? extends WXComponent> getComponentClass(String namespace, String methodName, WXSDKInstance instance) {
    Class<? extends WXComponent> wxComponentClass = findComponentClass(namespace, instance);
    if (wxComponentClass != null) {
      return wxComponentClass;
    }

    wxComponentClass = findComponentClass(methodName, instance);
    if (wxComponentClass != null) {
      return wxComponentClass;
    }

    return super.getComponentClass(namespace, methodName, instance);
  }

  /**
   * find component class via external config service
   *
   * @param name module namespace or method name
   * @param instance weex instance
   * @return 组件类
   */
  private Class<? extends WXComponent> findComponentClass(String name, WXSDKInstance instance) {
    // Returns null without querying when the application is not set or the name is null or empty.
    if (RuntimeVariables.androidApplication != null && !TextUtils.isEmpty(name)) {
      // The name itself becomes the intent action, and setPackage limits matches to services
      // declared by this app.
      Intent i = new Intent(name);
      i.setPackage(RuntimeVariables.androidApplication.getPackageName());
      List<ResolveInfo> rs = RuntimeVariables.androidApplication.getPackageManager().queryIntentServices(i, PackageManager.GET_SERVICES);
      if (rs != null && !rs.isEmpty()) {
        // When several services match, only the first result is used.
        ResolveInfo info = rs.get(0);
        ServiceInfo serviceInfo = info.serviceInfo;
        if (serviceInfo != null && serviceInfo.name != null) {
          try {
            // The service class is loaded through the delegate class loader and must be
            // instantiable with no arguments and implement IExternalComponentGetter. A failed
            // load, cast or getter call lands in the outer catch and yields null.
            IExternalComponentGetter externalComponentGetter = (IExternalComponentGetter) RuntimeVariables.delegateClassLoader.loadClass(serviceInfo.name).newInstance();
            Class getter = externalComponentGetter.getExternalComponentClass(name, instance);
            try {
              // The dependency is requested from the class loader of the instance's returned
              // object. Any Exception here is printed and ignored.
              Atlas.getInstance().requestRuntimeDependency(instance.z().getClass().getClassLoader(),
                getter.getClassLoader(), true);
            } catch (Exception e) {
              e.printStackTrace();
            }
            return getter;
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }

  /**
   * find module class via external config service
   *
   * @param name methodName or namespace
   * @return 模块类
   */
  private Class<? extends WXModule> findModuleClass(String name, Context context) {
    // Mirrors findComponentClass. Here the getter must implement IExternalModuleGetter, and the
    // dependency is requested from the Context's own class loader.
    if (RuntimeVariables.androidApplication != null && !TextUtils.isEmpty(name)) {
      Intent i = new Intent(name);
      i.setPackage(RuntimeVariables.androidApplication.getPackageName());
      List<ResolveInfo> rs = RuntimeVariables.androidApplication.getPackageManager().queryIntentServices(i, PackageManager.GET_SERVICES);
      if (rs != null && !rs.isEmpty()) {
        ResolveInfo info = rs.get(0);
        ServiceInfo serviceInfo = info.serviceInfo;
        if (serviceInfo != null && serviceInfo.name != null) {
          try {
            IExternalModuleGetter moduleClassGetter = (IExternalModuleGetter) RuntimeVariables.delegateClassLoader.loadClass(serviceInfo.name).newInstance();
            Class getter = moduleClassGetter.getExternalModuleClass(name, context);
            try {
              Atlas.getInstance().requestRuntimeDependency(context.getClass().getClassLoader(),
                getter.getClassLoader(), true);
            } catch (Exception e) {
              e.printStackTrace();
            }
            return getter;
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }
}
