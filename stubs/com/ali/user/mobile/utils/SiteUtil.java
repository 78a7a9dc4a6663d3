// Stand-in for the login SDK's site helper: the one site of this machine's sign-in.
package com.ali.user.mobile.utils;

public class SiteUtil {
    public static int getDefaultLoginSite() {
        return 0;
    }
}
