/*
 * Service contract for binding a user id to ACCS and for unbinding it, each method tagged with a
 * MethodDescriptor key.
 */
package com.taobao.cun.bundle.foundation.network;

import unnamed.MethodDescriptor;

public interface AccsUserService {

    @MethodDescriptor(key = "network/accs/user/unbind")
    void unbindUser2();

    @MethodDescriptor(key = "network/accs/user/bind")
    void bindUser2(String userId);
}
