// Stand-in for the performance-probe SDK's plugin base: its id, and the calls the host makes when it
// creates the plugin and when an event the plugin registered for happens.
package com.ali.telescope.base.plugin;

import android.app.Application;

import com.ali.telescope.base.event.Event;

import org.json.JSONObject;

public abstract class Plugin {
    public String pluginID;

    public void onCreate(Application application, ITelescopeContext context, JSONObject config) {
    }

    public void onEvent(int eventType, Event event) {
    }
}
