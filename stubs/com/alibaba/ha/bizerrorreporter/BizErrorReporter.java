// Stand-in for the app-health SDK's business error reporter: keeps the reports it is sent.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

import java.util.ArrayList;
import java.util.List;

public class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();
    private final List<BizErrorModule> sent = new ArrayList<BizErrorModule>();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void send(Context context, BizErrorModule module) {
        sent.add(module);
    }

    /** The reports sent so far. */
    public synchronized List<BizErrorModule> getSent() {
        return new ArrayList<BizErrorModule>(sent);
    }
}
