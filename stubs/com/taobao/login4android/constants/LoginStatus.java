// Stand-in for the login SDK's login status: an account change is never under way on this machine.
package com.taobao.login4android.constants;

public class LoginStatus {
    public static boolean isFromChangeAccount() {
        return false;
    }
}
