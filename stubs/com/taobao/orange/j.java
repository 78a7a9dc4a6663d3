// Stand-in for the config SDK's (Orange) global state (obfuscated name "j"): m, whether acks go to
// the config server, stays off (no remote).
package com.taobao.orange;

public class j {
    public static boolean m;
}
