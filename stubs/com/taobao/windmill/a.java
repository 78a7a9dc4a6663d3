// Stand-in for the windmill runtime's asset reader (com.taobao.windmill.a, obfuscated): a(context, name)
// is the text of an asset, null when it can't be read.
package com.taobao.windmill;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class a {
    public static String a(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
