// Stand-in for the windmill runtime's monitor (com.taobao.windmill.rt.util.b, obfuscated): a(point, data)
// keeps what it is sent.
package com.taobao.windmill.rt.util;

import java.util.ArrayList;
import java.util.List;

public class b {
    /** Each report as {point, data}. */
    public static final List<String[]> REPORTS = new ArrayList<>();

    public static void a(String point, String data) {
        REPORTS.add(new String[]{point, data});
    }
}
