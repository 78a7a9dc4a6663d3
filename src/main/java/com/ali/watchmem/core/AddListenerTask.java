/*
 * Runnable that adds a listener to the dispatcher's shared list only when it is not already there,
 * so each listener is registered at most once.
 */
package com.ali.watchmem.core;

class AddListenerTask implements Runnable {
  final WatchmemDispatcher mThis;
  final WatchmemListener listener;

  AddListenerTask(WatchmemDispatcher _this, WatchmemListener listener) {
    this.mThis = _this;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (!mThis.listeners.contains(listener)) {
      mThis.listeners.add(listener);
    }
  }
}
