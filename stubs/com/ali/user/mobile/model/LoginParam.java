// Stand-in for the login SDK's login parameters (com.ali.user.mobile.model.LoginParam).
package com.ali.user.mobile.model;

public class LoginParam implements java.io.Serializable {
    public String source;
    public java.util.Map<String, String> externParams;
}
