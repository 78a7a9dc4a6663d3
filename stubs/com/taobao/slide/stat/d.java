// Stand-in for the config-push (slide) SDK's counter stat (com.taobao.slide.stat.d, obfuscated):
// b(point, value) keeps what it is sent.
package com.taobao.slide.stat;

import java.util.ArrayList;
import java.util.List;

public class d {
    /** Each count as {point, value}. */
    public static final List<String[]> COUNTS = new ArrayList<String[]>();

    public static synchronized void b(String point, String value) {
        COUNTS.add(new String[]{point, value});
    }
}
