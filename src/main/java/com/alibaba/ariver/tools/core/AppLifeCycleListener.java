/*
 * Callback pair notified when a bound App starts and when it stops.
 */
package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.app.api.App;

public interface AppLifeCycleListener {

    void onAppStart(App app);

    void onAppStop(App app);
}
