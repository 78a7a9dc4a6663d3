// Stand-in for the kernel's account proxy (com.alibaba.ariver.kernel.common.service.RVAccountService).
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVAccountService extends Proxiable {
    String getUserId();

    String getNick();

    String getUserAvatar();
}
