/*
 * Loads bundles one group per call, keeping a flat list of all loaded bundles plus a list of
 * groups, and starts each group on the framework's executor. Each loadBundles call merges shared
 * and per-bundle metadata, creates every bundle through the factory, keeps only those whose load
 * returns true, stores them as a new group and then gives state listeners that group's index.
 * Loading, stopping and provider lookups all synchronize on the bundles list. Provider lookup
 * filters extensions by name and by the reflected parameter and return types of provide.
 */
package com.taobao.cun.bundle.framework;

import android.support.annotation.MainThread;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FallbackBundleFactory;
import unnamed.BundleStateListener;

public class BundleManager {
   private final FrameworkContext framework;
   private final BundleFactory factory;
   /**
    * Every loaded bundle from all loadBundles calls, in load order; this list is also the lock for
    * changes to both lists.
    */
   private final List<Bundle2> bundles;
   /**
    * One entry per loadBundles call; a group's position is the index listeners receive and
    * findProvidersInGroup takes.
    */
   private final List<List<Bundle2>> bundleGroups;

   public BundleManager(FrameworkContext framework, BundleFactory factory) {
      this.bundles = new ArrayList(0);
      this.bundleGroups = new ArrayList(0);
      this.framework = framework;
      // The given factory, which the one-argument constructor passes as null, is always wrapped,
      // so creation always goes through FallbackBundleFactory.
      this.factory = new FallbackBundleFactory(factory);
   }

   public BundleManager(FrameworkContext framework) {
      this(framework, null);
   }

   @MainThread
   public void loadBundles(Map<String, String> sharedMetaData, List<Map<String, String>> bundleInfos, ClassLoader prev) {
      // Reused for every bundle in the call: mergeParams clears and refills it before each
      // createBundle and load.
      HashMap tempMetaData = new HashMap();
      // This call's loaded bundles; it is added as a group even when empty, so group indexes count
      // calls rather than non-empty groups.
      ArrayList groupBundles = new ArrayList(0);
      synchronized(this.bundles) {
         Iterator iterator = bundleInfos.iterator();
         while(iterator.hasNext()) {
            Map bundleMetaData = (Map)iterator.next();
            this.mergeParams(sharedMetaData, bundleMetaData, tempMetaData);
            // bundle-name is read from the merged map, so a per-bundle value overrides a shared
            // one.
            Bundle2 bundle = this.factory.createBundle((String)tempMetaData.get("bundle-name"), this);
            // Bundles whose load returns false are dropped and are never started or stopped by
            // this manager.
            if(bundle.load(this.framework, tempMetaData, prev)) {
               groupBundles.add(bundle);
            }
         }
         this.bundles.addAll(groupBundles);
         this.bundleGroups.add(groupBundles);
         // Index of the group just appended: 0 after the first call, 1 after the second, and so
         // on.
         this.notifyListeners(this.bundleGroups.size() - 1);
      }
      // The group is handed to the executor after the lock is released, so the start calls happen
      // outside loadBundles' synchronized block.
      this.framework.getExecutorService().execute(new StartBundlesTask(this, groupBundles));
   }

   /**
    * Listeners in state 1 get the group index set directly on the calling thread, listeners in
    * state 2 get it through a NotifyListenerTask on the executor, and any other state is left
    * unchanged.
    */
   private void notifyListeners(int groupIndex) {
      List listeners = this.framework.getTracker().getListeners();
      if(listeners != null && listeners.size() != 0) {
         Iterator iterator = listeners.iterator();
         while(iterator.hasNext()) {
            BundleStateListener listener = (BundleStateListener)iterator.next();
            if(listener.getState() == 1) {
               listener.setState(groupIndex);
            } else if(listener.getState() == 2) {
               this.framework.getExecutorService().execute(new NotifyListenerTask(this, listener, groupIndex));
            }
         }
      }
   }

   /**
    * Fills params with the shared values, then the per-bundle values overriding them, then each
    * entry of the JSON object in bundle-activator-params as its toString. Example: shared {a=1}
    * and bundle {a=2, bundle-activator-params={"b":3}} give {a=2, bundle-activator-params={"b":3},
    * b=3}. A missing or whitespace-only parameter string skips the JSON step.
    */
   private Map<String, String> mergeParams(Map<String, String> oldMetaData, Map<String, String> bundleMetaData, Map<String, String> params) {
      params.clear();
      params.putAll(oldMetaData);
      params.putAll(bundleMetaData);
      String activatorParamString = params.get("bundle-activator-params");
      if(activatorParamString != null && activatorParamString.trim().length() > 0) {
         Map activatorParams = com.alibaba.fastjson.a.parseObject(activatorParamString);
         Set keys = activatorParams.keySet();
         Iterator iterator = keys.iterator();
         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            Object value = activatorParams.get(key);
            params.put(key, value.toString());
         }
      }
      return params;
   }

   /**
    * Returns the parsed bundle-activator-params object, or a new empty map when that value is
    * missing or only whitespace.
    */
   private Map<String, Object> parseActivatorParams(Map<String, String> bundleMetaData) {
      String activatorParamString = bundleMetaData.get("bundle-activator-params");
      Map<String, Object> activatorParams;
      if(activatorParamString != null && activatorParamString.trim().length() > 0) {
         activatorParams = com.alibaba.fastjson.a.parseObject(activatorParamString);
         return activatorParams;
      } else {
         activatorParams = new HashMap();
         return activatorParams;
      }
   }

   @MainThread
   public void stopBundles() {
      // Stops bundles in load order while holding the lock, then clears both lists, so group
      // indexes start again at 0 on the next loadBundles.
      synchronized(this.bundles) {
         Iterator iterator = this.bundles.iterator();
         while(iterator.hasNext()) {
            Bundle2 bundle = (Bundle2) iterator.next();
            bundle.stop();
         }
         this.bundles.clear();
         this.bundleGroups.clear();
      }
   }

   @VisibleForTesting
   public int getBundleCount() {
      return this.bundles.size();
   }

   @VisibleForTesting
   public List<Bundle2> getBundles() {
      // A copy, so callers cannot change the manager's own list.
      return new ArrayList(this.bundles);
   }

   /**
    * Returns the extensions called name in the given bundles whose public provide takes inputType
    * and returns exactly outputType; an empty or null name gives an empty list. Because the return
    * type must be equal, a provider declaring Integer provide(String) matches (String.class,
    * Integer.class) but not (String.class, Number.class).
    */
   private <I, O> List<BundleExtension<I, O>> collectProviders(List<Bundle2> bundles, String name, Class<I> inputType, Class<O> outputType) {
      // Locks the full list even when scanning one group.
      synchronized(this.bundles) {
         ArrayList providers = new ArrayList();
         if(TextUtils.isEmpty(name)) {
            return providers;
         }
         Iterator iterator = bundles.iterator();
         while(iterator.hasNext()) {
            Bundle2 bundle = (Bundle2) iterator.next();
            BundleExtension provider = bundle.getProvider(name);
            if(provider != null) {
               try {
                  // only keep providers whose provide(input) returns the requested output type
                  Class providerClass = provider.getClass();
                  // getMethod sees public and inherited methods; for a VoidExtension subclass that
                  // does not override provide, the method found is VoidExtension's, whose erased
                  // return type is Object, so the match is (Void.class, Object.class).
                  Method provideMethod = providerClass.getMethod("provide", inputType);
                  if(provideMethod != null) {
                     Class returnType = provideMethod.getReturnType();
                     if(returnType != null && returnType .equals(outputType)) {
                        providers.add(provider);
                     }
                  }
               } catch (NoSuchMethodException e) {
                  // A provider without a public provide for inputType is logged and skipped.
                  e.printStackTrace();
               }
            }
         }
         return providers;
      }
   }

   /**
    * groupIndex must refer to a current group; after stopBundles clears the groups, any index
    * makes get throw IndexOutOfBoundsException.
    */
   public <I, O> List<BundleExtension<I, O>> findProvidersInGroup(int groupIndex, String name, Class<I> inputType, Class<O> outputType) {
      return this.collectProviders(this.bundleGroups.get(groupIndex), name, inputType, outputType);
   }

   /**
    * Searches every loaded bundle across all groups, in load order.
    */
   public <I, O> List<BundleExtension<I, O>> findProviders(String name, Class<I> inputType, Class<O> outputType) {
      return this.collectProviders(this.bundles, name, inputType, outputType);
   }
}
