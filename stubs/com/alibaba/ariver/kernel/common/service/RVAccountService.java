// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.service.RVAccountService); only what the app calls.
package com.alibaba.ariver.kernel.common.service;

public interface RVAccountService extends com.alibaba.ariver.kernel.common.Proxiable {
}
