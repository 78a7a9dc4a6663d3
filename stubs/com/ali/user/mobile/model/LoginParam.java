// Stand-in for the login SDK's login parameters (com.ali.user.mobile.model.LoginParam).
package com.ali.user.mobile.model;

public class LoginParam {
    public String source;
}
