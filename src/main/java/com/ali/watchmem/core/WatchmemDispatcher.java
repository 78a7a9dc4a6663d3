/*
 * Lazily created singleton that fans memory levels out to its listeners, starting with the default
 * handler. After construction, adding, removing and notifying are each posted as tasks to one
 * shared handler thread, so the list is changed and read only there, in posting order.
 */
package com.ali.watchmem.core;

import java.util.ArrayList;

import unnamed.WatchmemHandlerThread;

public class WatchmemDispatcher implements WatchmemListener {

  /**
   * Package-private so the posted tasks can change it; only the handler thread should touch it
   * after construction.
   */
  ArrayList<WatchmemListener> listeners = new ArrayList<WatchmemListener>();

  private static class InstanceHolder {
    static final WatchmemDispatcher INSTANCE = new WatchmemDispatcher();
  }

  public static WatchmemDispatcher getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private WatchmemDispatcher() {
    DefaultLevelHandler handler = DefaultLevelHandler.getInstance();
    listeners.add(handler);
  }

  public void addListener(WatchmemListener listener) {
    // A null listener is ignored instead of being posted.
    if (listener != null) {
      WatchmemHandlerThread.getInstance().getHandler().post(new AddListenerTask(this, listener));
    }
  }

  public void removeListener(WatchmemListener listener) {
    if (listener != null) {
      WatchmemHandlerThread.getInstance().getHandler().post(new RemoveListenerTask(this, listener));
    }
  }

  @Override
  public void dispatchLevel(WatchmemLevel level) {
    WatchmemHandlerThread.getInstance().getHandler().post(new NotifyLevelTask(this, level));
  }

  /**
   * args is unused; the Android handler is added asynchronously, like any other addListener call.
   */
  public static void init(String[] args) {
    WatchmemDispatcher dispatcher = getInstance();
    AndroidLevelHandler handlerAndroid = new AndroidLevelHandler();
    dispatcher.addListener(handlerAndroid);
  }
}
