/*
 * Runnable that BundleManager posts to the executor so that a listener in state 2 receives a group
 * index off the loading thread.
 */
package com.taobao.cun.bundle.framework;

import unnamed.BundleStateListener;

public class NotifyListenerTask implements Runnable {
   public final BundleManager manager;
   public final BundleStateListener listener;
   public final int index;

   public NotifyListenerTask(BundleManager manager, BundleStateListener listener, int index) {
      this.manager = manager;
      this.listener = listener;
      this.index = index;
   }

   @Override
   public void run() {
      // Replaces the listener's state value with the group index.
      this.listener.setState(this.index);
   }
}
