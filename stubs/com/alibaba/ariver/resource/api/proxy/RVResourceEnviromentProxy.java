// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.proxy.RVResourceEnviromentProxy); only what the app calls.
package com.alibaba.ariver.resource.api.proxy;

public interface RVResourceEnviromentProxy extends com.alibaba.ariver.kernel.common.Proxiable {
}
