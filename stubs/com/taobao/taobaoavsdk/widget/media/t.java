// Stand-in for the live video SDK's player config (obfuscated name t): the business name, the source
// (R) and two play settings (t, s) whose meaning the tree does not show.
package com.taobao.taobaoavsdk.widget.media;

public class t {
    public final String name;
    public String R;
    public int t;
    public int s;

    public t(String name) {
        this.name = name;
    }
}
