package com.taobao.taobao.scancode.gateway.object;

/**
 * One banner of the scan screen: its picture, the link it opens and its id.
 */
public class ScancodeBannerInfo {
    /**
     * Public fields with no defaults; any of them may be null.
     */
    public String pic;
    public String link;
    public String id;
}
