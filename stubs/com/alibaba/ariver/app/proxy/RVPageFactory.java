// Stand-in for the mini-program kernel (com.alibaba.ariver.app.proxy.RVPageFactory); only what the app calls.
package com.alibaba.ariver.app.proxy;

public interface RVPageFactory extends com.alibaba.ariver.kernel.common.Proxiable {
}
