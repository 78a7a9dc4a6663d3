package com.taobao.cun.bundle.message.model;

/**
 * One message type on the message tab: its title, icon, latest message and unread count.
 */
public class MessageMainItem {
    public String msgType;
    public String msgTypeTitle;
    public String icon;
    public String content;
    public long msgCreateTime;
    /**
     * Unread count for this message type only.
     */
    public int unReadCnt;
    public String listRouteURL;
}
