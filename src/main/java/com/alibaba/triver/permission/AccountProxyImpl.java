/*
 * Answers the kernel's account questions by passing each of the three getters to the user-info
 * extension, keeping no state here.
 */
package com.alibaba.triver.permission;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;

/**
 * The signed-in user as the kernel asks for it, from the app's user-info extension.
 */
public class AccountProxyImpl implements RVAccountService {

    @Override
    public String getUserId() {
        // The extension is looked up and created again on every call, so each getter returns
        // whatever a new extension instance gives at that moment.
        return ExtensionPoint.as(IUserInfoExtension.class).create().getUserId();
    }

    @Override
    public String getNick() {
        return ExtensionPoint.as(IUserInfoExtension.class).create().getNick();
    }

    @Override
    public String getUserAvatar() {
        return ExtensionPoint.as(IUserInfoExtension.class).create().getUserAvatar();
    }
}
