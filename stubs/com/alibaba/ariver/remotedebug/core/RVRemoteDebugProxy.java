// Stand-in for the mini-program kernel (com.alibaba.ariver.remotedebug.core.RVRemoteDebugProxy); only what the app calls.
package com.alibaba.ariver.remotedebug.core;

public interface RVRemoteDebugProxy extends com.alibaba.ariver.kernel.common.Proxiable {
}
