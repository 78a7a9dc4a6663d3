/*
 * Runnable that removes the first equal listener from the dispatcher's list; an absent listener
 * leaves the list unchanged.
 */
package com.ali.watchmem.core;

class RemoveListenerTask implements Runnable {
  final WatchmemDispatcher mThis;
  final WatchmemListener listener;

  RemoveListenerTask(WatchmemDispatcher _this, WatchmemListener listener) {
    this.mThis = _this;
    this.listener = listener;
  }

  @Override
  public void run() {
    mThis.listeners.remove(listener);
  }
}
