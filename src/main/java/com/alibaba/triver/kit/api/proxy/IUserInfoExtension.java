package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * The signed-in user, as mini programs see it.
 */
public interface IUserInfoExtension extends Extension {
    void onInitialized();

    void onFinalized();

    /**
     * The other getters describe the signed-in user, so read them after this answers true.
     */
    boolean isLogin();

    String getUserId();

    String getSid();

    String getNick();

    String getUserAvatar();
}
