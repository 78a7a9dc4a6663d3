// Stand-in for the login SDK's API referer: no caller trace is kept here, so it is empty.
package com.ali.user.mobile.log;

public class ApiReferer {
    public static String generateApiReferer() {
        return "";
    }
}
