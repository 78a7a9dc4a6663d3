/*
 * Runs a bundle described by a string map. load reads its name and version, instantiates the class
 * named by bundle-activator through the given class loader, starts it with a copy of the map, then
 * builds one extension per bundle-feature- entry. A volatile state field (0 unloaded, 1 started, 2
 * stopped) gates the lifecycle methods, which synchronize on the instance. start calls the
 * activator's lazyInit only in state 1, and stop moves to state 2, calling the activator's stop
 * only when leaving state 1.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.taobao.cun.bundle.framework.BundleActivator;
import com.taobao.cun.bundle.framework.BundleFrameworkException;
import com.taobao.cun.bundle.framework.Bundle2;
import com.taobao.cun.bundle.framework.BundleExtension;
import com.taobao.cun.bundle.framework.FrameworkContext;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class FrameworkBundle implements Bundle2 {

  // 0: not loaded, 1: loaded and started, 2: stopped.
  public volatile int state = 0;
  
  /**
   * Created in load; start and stop call into it only in state 1, which load sets only after the
   * activator has been created and started.
   */
  public BundleActivator activator;
  
  private String bundleName;
  private String bundleVersion;
  
  private Map<String, BundleExtension> features = null;
  
  @Override
  public synchronized boolean load(FrameworkContext ctx,Map<String, String> data, ClassLoader inClassLoader) throws BundleFrameworkException {
    // An already started bundle is not reloaded, but a stopped one (state 2) loads again with a
    // new activator.
    if (state != 1) {
      readBundleInfo(data);
      String activatorClassString = data.get("bundle-activator");
      try {
        activator = createActivator(ctx, activatorClassString, inClassLoader);
        if (activator == null) {
          throw new BundleFrameworkException("No value for bundle-activator");
        }
        // The activator gets its own mutable copy, so any changes it makes do not reach the
        // caller's map.
        Map<String, Object> activatorData = new HashMap<String, Object>();
        activatorData.putAll(data);
        activator.start(activatorData);
        // Features are built only after the activator starts; if start throws, features and state
        // keep their old values.
        features = loadFeatures(ctx, data, inClassLoader);
        // state is set last, so a failure above leaves the bundle loadable on a later call.
        state =  1;
        return true; 
      } catch (ClassNotFoundException e) {
        Logger2.logError(new BundleFrameworkException("Failed to find activator class:" + activatorClassString));
        return false;
      } catch (InstantiationException e) {
        throw new BundleFrameworkException("Can't get new instance of activator:" + activatorClassString);
      } catch (IllegalAccessException e) {
        throw new BundleFrameworkException("Activator constructor can't access:" + activatorClassString);
      } catch (Exception e) {
        throw new BundleFrameworkException("Exception when start bundle", e);
      }
    }
    return false;
  }
  
  public BundleActivator createActivator(FrameworkContext ctx, String activatorClassString, ClassLoader inClassLoader)
      throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    // newInstance needs an accessible no-argument constructor, otherwise it throws
    // InstantiationException or IllegalAccessException, which load maps to messages.
    Class<?> activatorClass = inClassLoader.loadClass(activatorClassString);
    return (BundleActivator) activatorClass.newInstance();
  }
  
  public void readBundleInfo(Map<String, String> data) {
    bundleName = data.get("bundle-name");
    bundleVersion = data.get("bundle-version");
  }

  @Override
  public synchronized void stop() {
    switch (state) {
      case 0:
        break;
      case 2:
        break;
      case 1:
        stopActivator();
        break;
      default:
        return;
    }
    // Reached from states 0, 1 and 2; any other value returns early and leaves state unchanged.
    state = 2;
  }
  
  public void stopActivator() {
    activator.stop();
  }
  
  @Override
  public synchronized void start() {
    // Only a started bundle reacts; in states 0 and 2, start does nothing.
    switch (state) {
      case 0:
        break;
      case 2:
        break;
      case 1:
        lazyInitActivator();
        break;
    }
  }
  
  public void lazyInitActivator() {
    activator.lazyInit();
  }
  
  @Override
  public String getName() {
    return bundleName;
  }
  
  @Override
  public String getVersion() {
    return bundleVersion;
  }
  
  @Override
  public int getPriority() {
    return state;
  }
  
  
  @Override
  public BundleExtension getProvider(String featureName) {
    // Returns null before a successful load and for a null or empty name.
    if (features != null && !TextUtils.isEmpty(featureName)) {
      return features.get(featureName);
    }
    return null;
  }
  

  @VisibleForTesting
  public BundleActivator getActivator() {
    return activator;
  }
  
  private Map<String, BundleExtension> loadFeatures(FrameworkContext ctx,Map<String, String> data, ClassLoader inClassLoader) {
    Map<String, BundleExtension> result = new HashMap<String, BundleExtension>();
    Set<Entry<String, String>> ent = data.entrySet();
    for (Iterator<Entry<String, String>> iterator = ent.iterator(); iterator.hasNext();) {
      Entry<String, String> en = iterator.next();
      String fKey = en.getKey();
      String fClassString = en.getValue();
      // Only keys with the bundle-feature- prefix count; for example bundle-feature-share
      // registers a feature named share.
      if (TextUtils.isEmpty(fKey) || !fKey.startsWith("bundle-feature-")){
        continue;
      }
      String featureName = fKey.substring("bundle-feature-".length());
      try { 
        Class<?> fClass = inClassLoader.loadClass(fClassString);
        // Feature classes need a constructor taking the feature name and the bundle name; getName
        // already has a value because load calls readBundleInfo first.
        Constructor<?> fConstructor = fClass.getDeclaredConstructor(String.class, String.class);
        BundleExtension feature = (BundleExtension) fConstructor.newInstance(featureName, getName());
        if (feature != null) {
          result.put(featureName, feature);
        }
      } catch (Exception e) {
        Logger2.logError(e);
      }
    }
    return result;
    
  }

}
