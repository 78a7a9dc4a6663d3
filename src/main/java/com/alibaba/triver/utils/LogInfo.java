package com.alibaba.triver.utils;

/**
 * One entry of the mini-program log the analyzer reads back ("flowLog: {...}" or "errorLog: {...}" lines,
 * JSON after the tag): the app, when, and extra text.
 */
public class LogInfo {
    /**
     * These fields are shared by flow and error entries; the subclasses add their own.
     */
    public String appId;
    public long timeStamp;
    public String ext;
}
