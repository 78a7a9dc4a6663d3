package com.taobao.cun.bundle.foundation.network;

import mtopsdk.mtop.intf.Mtop;

import unnamed.MtopFilter;
import unnamed.RuntimeConfig;

/**
 * Installs MtopFilter as the filter manager of the Mtop instance bound to the application context.
 */
public class MtopFilterInitializer implements Runnable {
    public final NetworkActivator activator;

    public MtopFilterInitializer(NetworkActivator activator1) {
        this.activator = activator1;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {

        // Replaces any filter manager that was set before for this instance.
        Mtop.instance(RuntimeConfig.getApplication()).getMtopConfig().filterManager = new MtopFilter();

    }
}
