// Stand-in for the login SDK's anti-trojan check: it checks nothing and keeps the nicks it was given.
package com.ali.user.mobile.app;

import java.util.ArrayList;
import java.util.List;

public class Trojan {
    public static final List<String> CHECKED = new ArrayList<String>();

    public static void antiTrojan(String nick, boolean force) {
        CHECKED.add(nick);
    }
}
