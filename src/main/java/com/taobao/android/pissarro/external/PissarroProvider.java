package com.taobao.android.pissarro.external;

import com.taobao.android.pissarro.adaptive.network.RequestSender;

import unnamed.Engine;
import unnamed.Options;
import unnamed.Tracker;

/**
 * What the host hands the picker: its image engine, options, network client and tracker. Each is null
 * until the host sets it, and the picker then uses its own defaults.
 */
public class PissarroProvider {
    /**
     * The instance is built when the class loads, so getInstance always returns this one object
     * and never null. Every caller shares its fields.
     */
    private static final PissarroProvider INSTANCE = new PissarroProvider();
    private Engine engine;
    private Options options;
    private RequestSender networkClient;
    private Tracker tracker;

    public static PissarroProvider getInstance() {
        return INSTANCE;
    }

    public Engine getEngine() {
        return engine;
    }

    public Options getOptions() {
        return options;
    }

    public RequestSender getNetworkClient() {
        return networkClient;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
