// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.utils.StringUtils); only what the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
