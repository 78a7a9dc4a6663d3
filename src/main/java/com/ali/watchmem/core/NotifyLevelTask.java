/*
 * Runnable that passes one level to every non-null listener in the dispatcher's list, in list
 * order, on whatever thread runs it.
 */
package com.ali.watchmem.core;

class NotifyLevelTask implements Runnable {
  final WatchmemDispatcher mThis;
  final WatchmemLevel level;

  NotifyLevelTask(WatchmemDispatcher _this, WatchmemLevel level) {
    this.mThis = _this;
    this.level = level;
  }

  @Override
  public void run() {
    for (WatchmemListener listener : mThis.listeners) {
      if (listener != null) {
        listener.dispatchLevel(level);
      }
    }
  }
}
