package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import mtopsdk.mtop.intf.Mtop;

/**
 * The host's MTOP instances: a named instance on request, "INNER" by default.
 */
public class MultiMtopProxyImpl implements IMultiMtopProxy {

    @Override
    public Mtop getMtopInstance(String instanceId) {
        // Uses the application context from the environment service, so no activity is passed; the
        // id goes through unchecked.
        return Mtop.instance(instanceId, RVProxy.get(RVEnvironmentService.class).getApplicationContext());
    }

    @Override
    public Mtop getTBMtopInstance() {
        return getMtopInstance("INNER");
    }
}
