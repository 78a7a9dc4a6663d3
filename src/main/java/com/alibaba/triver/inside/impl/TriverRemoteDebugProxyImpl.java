package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.remotedebug.core.RVRemoteDebugProxy;

/**
 * The host's remote-debug proxy for the kernel (TriverManifest registers it through RemoteDebugProxyGetter);
 * the kernel's interface asks nothing of it. A mini program's remote debugging runs through RVTools.
 */
public class TriverRemoteDebugProxyImpl implements RVRemoteDebugProxy {
}
