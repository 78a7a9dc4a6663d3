package com.taobao.cun.bundle.framework;

import unnamed.StateListener2;

/**
 * Hands a group index to a state 2 listener on the executor thread rather than the loading thread.
 */
public class NotifyListenerTask implements Runnable {
   public final BundleManager manager;
   public final StateListener2 listener;
   public final int index;

   public NotifyListenerTask(BundleManager manager, StateListener2 listener, int index) {
      this.manager = manager;
      this.listener = listener;
      this.index = index;
   }

   @Override
   public void run() {
      this.listener.setState(this.index);
   }
}
