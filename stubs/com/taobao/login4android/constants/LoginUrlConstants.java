// Stand-in for the login SDK's URL constants: the page that confirms a login by scanned code, which
// takes the code's URL (encoded) at its end.
package com.taobao.login4android.constants;

public class LoginUrlConstants {
    public static String getScanLoginUrl() {
        return "https://login.m.shop.example/qrcodeCheck.htm?lgToken=&tbScanOpenType=Notify&url=";
    }
}
