// Stand-in for the login SDK's token answer: the token and how many seconds it is valid.
package com.ali.user.mobile.rpc.login.model;

public class MLoginTokenReturnValue {
    public String token;
    public int expireTime;
}
