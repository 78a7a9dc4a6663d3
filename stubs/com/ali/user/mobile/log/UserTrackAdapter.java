// Stand-in for the login SDK's analytics adapter (com.ali.user.mobile.log.UserTrackAdapter): keeps what it is sent.
package com.ali.user.mobile.log;

import java.util.ArrayList;
import java.util.List;

public class UserTrackAdapter {

    /** Each control event as "page/control", in the order sent. */
    public static final List<String> SENT = new ArrayList<String>();

    public static void sendControlUT(String page, String control) {
        SENT.add(page + "/" + control);
    }

    public static void sendUT(String page, String event) {
        SENT.add(page + "/" + event);
    }

    public static void sendUT(String event, java.util.Properties properties) {
        SENT.add(event + "/" + properties);
    }
}
