package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.Proxiable;

import mtopsdk.mtop.intf.Mtop;

/**
 * Picks the MTOP client instance for the container's calls: a named one, or the host's default.
 */
public interface IMultiMtopProxy extends Proxiable {
    Mtop getMtopInstance(String instanceId);

    /**
     * The instance used when the caller names none.
     */
    Mtop getTBMtopInstance();
}
