/*
 * One-time global setup of the container engine, with a second entry point that also initializes
 * the event engine. A shared static flag makes every call after the first, through either method,
 * a no-op.
 */
package com.taobao.android.dxcontainer;

import android.content.Context;

import unnamed.EventEngine;
import unnamed.EventEngineConfig;

public class DXContainerInitializer {
    private static boolean initialized;

    public static void initialize(Context context, EngineConfig.Builder builder, boolean debugMode) {
        if (!initialized) {
            // Only this path applies debugMode to the builder and attaches the monitor reporter;
            // the other passes debugMode to the event engine instead.
            builder.setEnabled(debugMode);
            builder.setCallbacks(new AliMonitorReporter());
            ContainerEngine.init(context, builder.build());
            initialized = true;
        }
    }

    public static void initializeWithListener(Context context, EngineConfig.Builder engineConfigBuilder, EventEngineConfig.Builder eventEngineConfigBuilder, boolean debugMode) {
        if (!initialized) {
            ContainerEngine.init(context, engineConfigBuilder.build());
            EventEngine.init(context, eventEngineConfigBuilder, debugMode);
            initialized = true;
        }
    }
}
