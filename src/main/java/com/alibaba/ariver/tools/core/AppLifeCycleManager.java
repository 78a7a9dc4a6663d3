/*
 * Registry through which app lifecycle listeners are added and removed.
 */
package com.alibaba.ariver.tools.core;

public interface AppLifeCycleManager {

    void addListener(AppLifeCycleListener listener);

    void removeListener(AppLifeCycleListener listener);
}
