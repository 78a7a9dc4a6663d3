/*
 * When run, initializes Phenix image loading with the application instance from RuntimeConfig.
 */
package com.taobao.cun.bundle.foundation.media;

import unnamed.PhenixInitializer;
import unnamed.RuntimeConfig;

public final class InitMediaTask implements Runnable {
    @Override
    public void run() {
        PhenixInitializer.init(RuntimeConfig.getApplication());
    }
}
