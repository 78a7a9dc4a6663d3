package com.alibaba.triver.alibaba.api.ucc;

/**
 * The answer of the account-binding SDK's user-token RPC: the user's token.
 */
public class UserTokenModel {
    /**
     * A public field, read and written directly; nothing here checks it.
     */
    public String userToken;
}
