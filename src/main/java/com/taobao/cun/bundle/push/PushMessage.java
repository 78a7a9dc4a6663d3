/*
 * Immutable push event that PushReceiver fills from intent extras and posts through
 * BundlePlatform; a field is null when its extra was absent.
 */
package com.taobao.cun.bundle.push;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class PushMessage implements ThreadModeAware {

    private final String title;

    private final String type;

    private final String exts;

    private final String messageId;

    public PushMessage(String title, String type, String exts, String messageId) {
        this.title = title;
        this.type = type;
        this.exts = exts;
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getExts() {
        return exts;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Every message returns the same fixed value 2, which the event framework reads through
     * ThreadModeAware.
     */
    @Override
    public int getThreadMode() {
        return 2;
    }
}
