// Stand-in for the login SDK's identity-verification request.
package com.ali.user.mobile.verify.model;

public class VerifyParam {
    public int fromSite;
    public String userId;
    public String actionType;
    public String deviceTokenKey;
}
