package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Values of the host environment (user agent, utdid, app key ...) and the host's app group.
 */
public interface IEnvProxy extends Proxiable {
    /**
     * Unknown keys may return null; callers must check.
     */
    String getEnvValue(String key);

    String getAppGroup();
}
