// Stand-in for the login SDK's identity-verification answer: a token, or the page to open.
package com.ali.user.mobile.verify.model;

public class GetVerifyUrlReturnData {
    public String token;
    public String url;
}
