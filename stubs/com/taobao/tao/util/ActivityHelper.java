// Stands in for the host SDK's ActivityHelper (com.taobao.tao.util): kill() ends the app so that a changed
// network setting applies at the next start; here the process is left running.
package com.taobao.tao.util;

public class ActivityHelper {

    public static void kill() {
    }
}
