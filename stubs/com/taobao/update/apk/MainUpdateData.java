// Stand-in for the update SDK's main update data: only the remind strategy of an update.
package com.taobao.update.apk;

public class MainUpdateData {
    public int remindStrategy;
}
