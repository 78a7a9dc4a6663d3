package com.taobao.cun.bundle.foundation.lbs;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundlePlatform2;

/**
 * Bundle activator for lbs: publishes the location and navigation service.
 */
public class LbsActivator extends IniBundleActivator {

    @Override
    public void selfStart(Map<String, Object> params) {
        super.selfStart(params);
        BundlePlatform2.registerService(LbsService.class, new LbsServiceImpl());
    }

    @Override
    public void selfStop() {
        super.selfStop();
        BundlePlatform2.unregisterService(LbsService.class);
    }
}
