/*
 * Integer result codes 105 through 111. Each constant's name simply repeats its own number, so the
 * name adds no meaning beyond the value.
 */
package com.alibaba.triver.kit.api.common;

public class ResultCodes {

    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;


}
