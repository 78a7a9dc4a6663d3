// Stand-in for the remote-log SDK's (TLog) start: keeps the level; logs go to the android log.
package com.taobao.tao.log;

import android.content.Context;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();
    LogLevel level = LogLevel.E;
    private int initState;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public TLogInitializer builder(Context context, LogLevel level, String namePrefix, String dir, String appKey, String appVersion) {
        this.level = level;
        return this;
    }

    public void init() {
        initState = 2;
    }

    /** 2 once init has run, 0 before. */
    public int getInitState() {
        return initState;
    }
}
