package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * The kernel's log sink: the kernel writes to the platform log.
 */
public class TriverLogProxyImpl implements RVLogger.Proxy {
}
