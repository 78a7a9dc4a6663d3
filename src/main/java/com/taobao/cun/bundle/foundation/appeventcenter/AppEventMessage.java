/*
 * Message posted when the app switches between foreground and background. The value passed to the
 * constructor is kept as-is, with no check that it is FOREGROUND or BACKGROUND.
 */
package com.taobao.cun.bundle.foundation.appeventcenter;

import com.taobao.cun.bundle.framework.ThreadModeAware;

import unnamed.ModuleName;

/**
 * APP切换前后台<br/>
 */
@ModuleName(name = "cun/app_event_message")
public class AppEventMessage implements ThreadModeAware {

    public static final int FOREGROUND = 0;

    public static final int BACKGROUND = 1;

    /**
     * The -1 default is always overwritten, since the only constructor assigns eventType.
     */
    private int eventType = -1;

    public AppEventMessage(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
