// Stand-in for the login SDK's single sign-on into the other shopping app: that app is not on this
// machine, so a launch is kept ("token url failed") and nothing opens.
package com.taobao.login4android.login;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TmallSsoLogin {
    private static final TmallSsoLogin INSTANCE = new TmallSsoLogin();
    public final List<String> launches = new ArrayList<String>();

    public static TmallSsoLogin getInstance() {
        return INSTANCE;
    }

    public void launchTMall(Context context, String token, String url, boolean failed) {
        launches.add(token + " " + url + " " + failed);
    }
}
