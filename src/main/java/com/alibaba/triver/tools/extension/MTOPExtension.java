package com.alibaba.triver.tools.extension;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import mtopsdk.mtop.intf.Mtop;

/**
 * Answers the environment mode of the INNER MTOP instance of this process.
 */
public class MTOPExtension implements IMtopExtension {
    /**
     * No setup or teardown is needed.
     */
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public String getEnviroment() {
        // Reads the instance named INNER; the answer is the enum name of its envMode.
        return Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext(), "ttid")
                .getMtopConfig().envMode.name();
    }
}
