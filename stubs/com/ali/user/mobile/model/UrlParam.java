// Stand-in for the login SDK's web page parameters.
package com.ali.user.mobile.model;

public class UrlParam {
    public String url;
    public String scene;
    public String ivScene;
    public String userid;
    public int site;
    public boolean showSkipButton;
}
