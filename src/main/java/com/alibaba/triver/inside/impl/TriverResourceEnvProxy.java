package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.resource.api.proxy.RVResourceEnviromentProxy;

/**
 * Resource environment of the container: the kernel's defaults.
 */
public class TriverResourceEnvProxy implements RVResourceEnviromentProxy {
}
