// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.security.BridgeAccessPoint); only what the app calls.
package com.alibaba.ariver.engine.api.security;

public interface BridgeAccessPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
}
