/*
 * Runnable that BundleManager submits after each loadBundles call to start one group's bundles on
 * an executor thread.
 */
package com.taobao.cun.bundle.framework;

import java.util.Iterator;
import java.util.List;

public class StartBundlesTask implements Runnable {
   public final BundleManager manager;
   public final List bundles;

   public StartBundlesTask(BundleManager manager, List bundles) {
      this.manager = manager;
      this.bundles = bundles;
   }

   @Override
   public void run() {
      Iterator iterator = this.bundles.iterator();
      while(iterator.hasNext()) {
         Bundle2 bundle = (Bundle2)iterator.next();
         // Starts the bundles in load order; an exception from one start ends the loop, so the
         // remaining bundles in the group are not started.
         bundle.start();
      }
   }
}
