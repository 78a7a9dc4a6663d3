package com.alibaba.triver.utils;

/** A flow step of an app's start or of an API call: its event id and what it says. */
public class FlowLogInfo extends LogInfo {
    public String eventId;
    public String info;
}
