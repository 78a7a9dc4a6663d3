// Stand-in for the host SDK's URL encoder: java.net.URLEncoder in the given charset.
package com.taobao.tao.util;

import java.net.URLEncoder;

public class MyUrlEncoder {
    public static String encod(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (Exception e) {
            return text;
        }
    }
}
