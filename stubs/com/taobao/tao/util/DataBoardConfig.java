// Stand-in for the data-board switch: the data board (a debugging overlay) is never on here.
package com.taobao.tao.util;

public class DataBoardConfig {
    public static boolean isDataBoardActive() {
        return false;
    }
}
