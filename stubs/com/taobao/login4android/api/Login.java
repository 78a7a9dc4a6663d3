// Stand-in for the login SDK's api entry: the session check of the login stand-in.
package com.taobao.login4android.api;

public class Login {
    public static boolean checkSessionValid() {
        return com.taobao.login4android.Login.checkSessionValid();
    }
}
