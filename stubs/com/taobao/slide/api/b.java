// Stand-in for the config-push (slide) SDK's settings (com.taobao.slide.api.b, obfuscated): the debug
// switch, off on this machine.
package com.taobao.slide.api;

public class b {
    public static boolean e_3 = false;
}
