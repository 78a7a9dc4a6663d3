// Stands in for the Phenix image library's image-URL parser (com.taobao.phenix.request.d): splits a
// CDN image URL into its base, extension and the WxH size suffix ("..._200x300.jpg").
package com.taobao.phenix.request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class d {
    private static final Pattern SIZED = Pattern.compile("^(.*?)_(\\d+)x(\\d+)(?:q\\d+)?\\.(jpg|jpeg|png|webp|gif)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern PLAIN = Pattern.compile("^(.*?)\\.(jpg|jpeg|png|webp|gif)$", Pattern.CASE_INSENSITIVE);

    /** base of the URL, without size suffix or query */
    public String d;
    /** extension */
    public String e;
    public int f;
    public int g;
    /** true when the URL carries a size */
    public boolean i;
    private boolean image;

    public static d c(String url) {
        d r = new d();
        if (url == null) {
            return r;
        }
        String base = url;
        int q = base.indexOf('?');
        if (q >= 0) {
            base = base.substring(0, q);
        }
        Matcher m = SIZED.matcher(base);
        if (m.matches()) {
            r.d = m.group(1);
            r.f = Integer.parseInt(m.group(2));
            r.g = Integer.parseInt(m.group(3));
            r.e = m.group(4);
            r.i = true;
            r.image = true;
        } else {
            m = PLAIN.matcher(base);
            if (m.matches()) {
                r.d = m.group(1);
                r.e = m.group(2);
                r.image = true;
            }
        }
        return r;
    }

    /** whether the URL names an image the parser understood */
    public boolean b() {
        return image;
    }
}
