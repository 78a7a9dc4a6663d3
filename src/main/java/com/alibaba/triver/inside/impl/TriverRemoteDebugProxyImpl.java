package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.remotedebug.core.RVRemoteDebugProxy;

/**
 * Remote debugging of mini programs: no debug server is reached from this app.
 */
public class TriverRemoteDebugProxyImpl implements RVRemoteDebugProxy {
}
